package org.talend.mdm.datamodel.ereditor.diagram.custom.viewer.providers;

import org.eclipse.jface.viewers.LabelProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;

/**
 * Labels ER models by name (an unnamed one, such as the blank entity, by an empty label) and anything else by its
 * text.
 */
public class DefaultERModelProvider extends LabelProvider {

    @Override
    public String getText(Object element) {
        if (element instanceof AbstractModel) {
            String name = ((AbstractModel) element).getName();
            return name == null ? "" : name; //$NON-NLS-1$
        }
        return element == null ? "" : element.toString(); //$NON-NLS-1$
    }
}
