package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import java.util.Iterator;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;

/**
 * Context menu policy for entity views.
 */
public class EntityContextMenuEditPolicy extends ContextMenuEditPolicy {

    @Override
    public boolean applyTo(AbstractGraphicalEditPart editPart, String id) {
        // Delete-from-model and workflow generation are always offered for an entity, whatever its contents.
        if (id.equals("deleteFromModelAction") || id.equals("generateWorkflow")) { //$NON-NLS-1$ //$NON-NLS-2$
            return true;
        } else if (id.equals("generateBrowseItemView")) { //$NON-NLS-1$
            Object model = editPart.getModel();
            Entity entity = (Entity) ((View) model).getElement();
            // only available when the entity has at least one key element
            for (Iterator iterator = entity.getElements().iterator(); iterator.hasNext();) {
                Element element = (Element) iterator.next();
                if (element.isKey()) {
                    return true;
                }
            }
            // Reached when no element is a key, which includes an entity with no elements at all.
            return false;
        }
        // Any other action id is never offered for an entity.
        return false;
    }
}
