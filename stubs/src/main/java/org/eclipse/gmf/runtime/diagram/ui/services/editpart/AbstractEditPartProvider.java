// Stand-in for GMF runtime's AbstractEditPartProvider: a provider over an edit part factory.
package org.eclipse.gmf.runtime.diagram.ui.services.editpart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.notation.View;

public abstract class AbstractEditPartProvider implements IEditPartProvider {

    private EditPartFactory factory;

    protected EditPartFactory getFactory() {
        return factory;
    }

    protected void setFactory(EditPartFactory factory) {
        this.factory = factory;
    }

    public EditPart createGraphicEditPart(View view) {
        return factory.createEditPart(null, view);
    }

    /**
     * Any view qualifies here; GMF checks it has an edit part class for it.
     */
    public boolean provides(IOperation operation) {
        return operation instanceof CreateGraphicEditPartOperation;
    }
}
