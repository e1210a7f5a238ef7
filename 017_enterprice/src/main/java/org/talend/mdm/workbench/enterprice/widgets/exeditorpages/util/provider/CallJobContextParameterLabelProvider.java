/*
 * Table label provider for a call-job trigger's context parameters: column 0 shows the name,
 * column 1 the value, and no column has an image.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages.pagecontent.TriggerCallJobPageContentParameter;

/**
 * Context parameter rows: name in column 0, value in column 1.
 */
public class CallJobContextParameterLabelProvider extends LabelProvider implements ITableLabelProvider {

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        // An element of any other type shows empty text in every column.
        if (!(element instanceof TriggerCallJobPageContentParameter)) {
            return ""; //$NON-NLS-1$
        }
        TriggerCallJobPageContentParameter parameter = (TriggerCallJobPageContentParameter) element;
        // Any column past 1 gives null, which is shown as empty text, just as a null name or value
        // is.
        String text = columnIndex == 0 ? parameter.getName() : columnIndex == 1 ? parameter.getValue() : null;
        return text == null ? "" : text; //$NON-NLS-1$
    }
}
