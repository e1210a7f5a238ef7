// Stand-in for GMF runtime's EditPartService: edit parts from the providers declared at
// org.eclipse.gmf.runtime.diagram.ui.editpartProviders.
package org.eclipse.gmf.runtime.diagram.ui.services.editpart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gmf.runtime.common.core.service.Service;
import org.eclipse.gmf.runtime.notation.View;

public final class EditPartService extends Service implements EditPartFactory {

    public static final String POINT = "org.eclipse.gmf.runtime.diagram.ui.editpartProviders"; //$NON-NLS-1$

    private static final EditPartService INSTANCE = new EditPartService();

    private EditPartService() {
        super(POINT);
    }

    public static EditPartService getInstance() {
        return INSTANCE;
    }

    public EditPart createGraphicEditPart(View view) {
        EditPart part = (EditPart) executeFirst(new CreateGraphicEditPartOperation(view));
        if (part == null) {
            throw new IllegalArgumentException("No edit part provider for " + view); //$NON-NLS-1$
        }
        return part;
    }

    public EditPart createEditPart(EditPart context, Object model) {
        return createGraphicEditPart((View) model);
    }
}
