/*
 * Accepts an object only when it is a ComplexTypeEditPart or a ComplexTypeNameEditPart.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeNameEditPart;

@SuppressWarnings("restriction")
public class ComplexTypeFilter implements IFilter {

    public boolean select(Object toTest) {
        if ((toTest instanceof ComplexTypeEditPart) || (toTest instanceof ComplexTypeNameEditPart)) {
            return true;
        }

        // Any other object falls through to here, and so does null, because instanceof is false
        // for null.
        return false;
    }

}
