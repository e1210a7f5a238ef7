package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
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
            // getModel() needs no cast: AbstractGraphicalEditPart has it. The model must be a View
            // whose element is an Element (or null), or the casts below throw ClassCastException.
            Object model = editPart.getModel();
            Element element = (Element) ((View) model).getElement();
            return ModelHelper.isInheritFromAnonymous(element);
        }
        return false;
    }
}
