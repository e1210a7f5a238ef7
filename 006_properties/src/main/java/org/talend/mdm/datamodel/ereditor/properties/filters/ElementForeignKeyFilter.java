/*
 * Supplies the type check for the inherited foreign-key filter, so select returns true only for
 * ElementEditPart or ElementNameEditPart objects whose element has a non-null referenced
 * foreign-key entity.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementNameEditPart;

@SuppressWarnings("restriction")
public class ElementForeignKeyFilter extends AbstractForeignKeyFilter {


    @Override
    protected boolean isElementEditPart(Object toTest) {
        if ((toTest instanceof ElementEditPart) || (toTest instanceof ElementNameEditPart)) {
            return true;
        }

        return false;
    }

}
