/*
 * Accepts an object only when it is a SimpleType2EditPart or a SimpleTypeName2EditPart.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.SimpleType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.SimpleTypeName2EditPart;

@SuppressWarnings("restriction")
public class SimpleTypeFilter implements IFilter {

    public boolean select(Object toTest) {
        if ((toTest instanceof SimpleType2EditPart) || (toTest instanceof SimpleTypeName2EditPart)) {
            return true;
        }

        // Any other object falls through to here, and so does null, because instanceof is false
        // for null.
        return false;
    }

}
