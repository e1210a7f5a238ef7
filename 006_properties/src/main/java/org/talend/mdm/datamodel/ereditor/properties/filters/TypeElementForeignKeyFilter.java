/*
 * Supplies the type check for the inherited foreign-key filter, so select returns true only for
 * TypeElementEditPart or TypeElementNameEditPart objects whose element has a non-null referenced
 * foreign-key entity.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementNameEditPart;

@SuppressWarnings("restriction")
public class TypeElementForeignKeyFilter extends AbstractForeignKeyFilter {

    @Override
    protected boolean isElementEditPart(Object toTest) {
        if ((toTest instanceof TypeElementEditPart) || (toTest instanceof TypeElementNameEditPart)) {
            return true;
        }

        return false;
    }

}
