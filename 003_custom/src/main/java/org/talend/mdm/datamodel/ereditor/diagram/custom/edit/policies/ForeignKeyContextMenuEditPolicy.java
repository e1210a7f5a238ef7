package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionNodeEditPart;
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
            // The edit part must be a connection whose model is an Edge, or the casts throw
            // ClassCastException.
            Object model = ((ConnectionNodeEditPart) (Object) editPart).getModel();
            Element element = (Element) ((Edge) model).getSource().getElement();
            // Delete is offered only when ModelHelper.isInheritFromAnonymous accepts the edge's
            // source element.
            return ModelHelper.isInheritFromAnonymous(element);
        }
        return false;
    }

}
