package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.ModelHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;

/**
 * Context menu policy for element views: only the delete-from-model action can apply, and only
 * when ModelHelper.isInheritFromAnonymous accepts the view's element.
 */
public class ElementContextMenuEditPolicy extends ContextMenuEditPolicy {

    @Override
    public boolean applyTo(AbstractGraphicalEditPart editPart, String id) {
        if (id.equals("deleteFromModelAction")) { //$NON-NLS-1$
            // The cast goes through Object because the declared type is not statically a
            // GraphicalEditPart; any other edit part throws ClassCastException.
            Object model = ((GraphicalEditPart) (Object) editPart).getModel();
            Element element = (Element) ((View) model).getElement();
            return ModelHelper.isInheritFromAnonymous(element);
        }
        return false;
    }
}
