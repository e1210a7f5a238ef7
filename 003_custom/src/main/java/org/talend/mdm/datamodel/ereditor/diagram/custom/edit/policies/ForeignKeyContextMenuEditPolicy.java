package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Edge;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.ModelHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;

/**
 * Context menu policy for foreign key connections: the element is taken from the source view of
 * the edge.
 */
public class ForeignKeyContextMenuEditPolicy extends ContextMenuEditPolicy {

    @Override
    public boolean applyTo(AbstractGraphicalEditPart editPart, String id) {
        if (id.equals("deleteFromModelAction")) { //$NON-NLS-1$
            // getModel() needs no cast: AbstractGraphicalEditPart has it. The model must be an Edge
            // whose source's element is an Element (or null), or the casts below throw
            // ClassCastException.
            Object model = editPart.getModel();
            Element element = (Element) ((Edge) model).getSource().getElement();
            // Delete is offered only when ModelHelper.isInheritFromAnonymous accepts the edge's
            // source element.
            return ModelHelper.isInheritFromAnonymous(element);
        }
        return false;
    }

}
