/*
 * Table label provider for workflow rows: the name in column 0 and the version in column 1, text
 * only.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Workflow rows: name in column 0, version in column 1.
 */
public class WorkflowInfoLabelProvider extends LabelProvider implements ITableLabelProvider {

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        // An element that is not a WorkflowInfo shows empty text in every column.
        if (!(element instanceof WorkflowInfo)) {
            return ""; //$NON-NLS-1$
        }
        // Columns past 1 give null, and a null name or version is shown as empty text, like a null
        // column.
        String text = columnIndex == 0 ? ((WorkflowInfo) element).getName() : columnIndex == 1 ? ((WorkflowInfo) element)
                .getVersion() : null;
        return text == null ? "" : text; //$NON-NLS-1$
    }
}
