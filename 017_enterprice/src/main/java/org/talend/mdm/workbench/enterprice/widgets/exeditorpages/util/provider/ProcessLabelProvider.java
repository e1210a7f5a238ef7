/*
 * Labels process names by their toString and marks the process whose name equals the stored
 * selected name with the shared "complete" task icon. The setter fires no label-change event, so a
 * viewer shows the moved mark only when it next refreshes.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Process names; the process the page has selected is marked with the "complete" icon.
 */
public class ProcessLabelProvider extends LabelProvider {

    /**
     * While this is null, no element's name equals it, so no row gets the icon.
     */
    private String selectedProcessName;

    public void setNewSelectedProcessName(String newSelectedProcessName) {
        this.selectedProcessName = newSelectedProcessName;
    }

    @Override
    public String getText(Object element) {
        return element == null ? "" : element.toString(); //$NON-NLS-1$
    }

    @Override
    public Image getImage(Object element) {
        // A null element never gets the icon, and the comparison is exact and case-sensitive.
        if (element != null && element.toString().equals(selectedProcessName)) {
            return ImageCache.getCreatedImage(EImage.COMPLETE_TSK.getPath());
        }
        return null;
    }
}
