// Stand-in for GMF tooling runtime's DefaultEditPartProvider: provides the edit parts of one diagram kind.
package org.eclipse.gmf.tooling.runtime.providers;

import org.eclipse.gef.EditPartFactory;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.ui.services.editpart.AbstractEditPartProvider;
import org.eclipse.gmf.runtime.diagram.ui.services.editpart.CreateGraphicEditPartOperation;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.gmf.tooling.runtime.structure.DiagramStructure;

public class DefaultEditPartProvider extends AbstractEditPartProvider {

    private final DiagramStructure structure;

    private final String modelID;

    public DefaultEditPartProvider(EditPartFactory factory, DiagramStructure structure, String modelID) {
        setFactory(factory);
        this.structure = structure;
        this.modelID = modelID;
    }

    @Override
    public boolean provides(IOperation operation) {
        if (!(operation instanceof CreateGraphicEditPartOperation)) {
            return false;
        }
        View view = ((CreateGraphicEditPartOperation) operation).getView();
        return view.getDiagram() != null && modelID.equals(structure.getModelID(view))
                && structure.getVisualID(view) != -1;
    }
}
