/*
 * Accepts an object only when it is an ElementEditPart or an ElementNameEditPart.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementNameEditPart;

@SuppressWarnings("restriction")
public class ElementFilter implements IFilter {

    public boolean select(Object toTest) {
        if ((toTest instanceof ElementEditPart) || (toTest instanceof ElementNameEditPart)) {
            return true;
        }

        // Any other object falls through to here, and so does null, because instanceof is false
        // for null.
        return false;
    }

}
