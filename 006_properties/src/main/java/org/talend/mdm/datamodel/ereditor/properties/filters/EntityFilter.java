/*
 * Accepts an object only when it is an Entity2EditPart or an EntityName2EditPart.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityName2EditPart;

@SuppressWarnings("restriction")
public class EntityFilter implements IFilter {

    public boolean select(Object toTest) {
        if ((toTest instanceof Entity2EditPart) || (toTest instanceof EntityName2EditPart)) {
            return true;
        }

        // Any other object falls through to here, and so does null, because instanceof is false
        // for null.
        return false;
    }

}
