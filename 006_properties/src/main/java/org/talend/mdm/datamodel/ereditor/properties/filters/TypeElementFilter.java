/*
 * Accepts an object only when it is a TypeElementEditPart or a TypeElementNameEditPart.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementNameEditPart;

@SuppressWarnings("restriction")
public class TypeElementFilter implements IFilter {

    public boolean select(Object toTest) {
        if ((toTest instanceof TypeElementEditPart) || (toTest instanceof TypeElementNameEditPart)) {
            return true;
        }

        // Any other object falls through to here, and so does null, because instanceof is false
        // for null.
        return false;
    }

}
