/*
 * Creates a field node inside another field node, which is the only case provides accepts, by
 * handing every argument unchanged to a private instance of the generated view provider. provides
 * needs a node-view creation whose container view and semantic hint both map to the field's visual
 * ID. The provider makes no diagrams and no edges.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.providers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.providers.IViewProvider;
import org.eclipse.gmf.runtime.diagram.core.services.view.CreateNodeViewOperation;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelViewProvider;

/**
 * The field views inside a field view, which the custom canonical policy of a complex-typed field asks for its own
 * fields and the generated provider refuses; the generated provider makes them.
 */
public class CustomViewProvider implements IViewProvider {

    /**
     * Called directly rather than through the view service, so the generated provider's own
     * provides test, which refuses this case, is never consulted.
     */
    private final ERmodelViewProvider generated = new ERmodelViewProvider();

    public boolean provides(IOperation operation) {
        if (!(operation instanceof CreateNodeViewOperation)) {
            return false;
        }
        CreateNodeViewOperation op = (CreateNodeViewOperation) operation;
        // A null container view is refused before its visual ID is read. The semantic hint is a
        // view type string, so a hint naming the field type inside a field view is accepted, while
        // one naming an entity is not.
        return op.getContainerView() != null
                && ERmodelVisualIDRegistry.getVisualID(op.getContainerView()) == ElementEditPart.VISUAL_ID
                && ERmodelVisualIDRegistry.getVisualID(op.getSemanticHint()) == ElementEditPart.VISUAL_ID;
    }

    public Node createNode(IAdaptable semanticAdapter, View containerView, String semanticHint, int index,
            boolean persisted, PreferencesHint preferencesHint) {
        return generated.createNode(semanticAdapter, containerView, semanticHint, index, persisted, preferencesHint);
    }

    public Diagram createDiagram(IAdaptable semanticAdapter, String diagramKind, PreferencesHint preferencesHint) {
        // provides only accepts node creations, so this method and createEdge are not reached
        // through the service.
        return null;
    }

    public Edge createEdge(IAdaptable semanticAdapter, View containerView, String semanticHint, int index,
            boolean persisted, PreferencesHint preferencesHint) {
        return null;
    }
}
