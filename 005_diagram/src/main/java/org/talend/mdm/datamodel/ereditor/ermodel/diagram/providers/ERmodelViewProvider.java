package org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.providers.IViewProvider;
import org.eclipse.gmf.runtime.diagram.core.services.view.CreateDiagramViewOperation;
import org.eclipse.gmf.runtime.diagram.core.services.view.CreateEdgeViewOperation;
import org.eclipse.gmf.runtime.diagram.core.services.view.CreateNodeViewOperation;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ModelContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * Creates the diagram's views: each node with its name label and compartments, placed nodes with bounds.
 *
 * @generated
 */
public class ERmodelViewProvider implements IViewProvider {

    /** @generated */
    public final boolean provides(IOperation operation) {
        if (operation instanceof CreateDiagramViewOperation) {
            CreateDiagramViewOperation op = (CreateDiagramViewOperation) operation;
            return ModelContainerEditPart.MODEL_ID.equals(op.getSemanticHint())
                    && ERmodelVisualIDRegistry.getDiagramVisualID(getSemanticElement(op.getSemanticAdapter())) != -1;
        }
        if (operation instanceof CreateNodeViewOperation) {
            CreateNodeViewOperation op = (CreateNodeViewOperation) operation;
            int visualID = ERmodelVisualIDRegistry.getVisualID(op.getSemanticHint());
            return op.getContainerView() != null && ERmodelVisualIDRegistry.canCreateNode(op.getContainerView(), visualID);
        }
        if (operation instanceof CreateEdgeViewOperation) {
            CreateEdgeViewOperation op = (CreateEdgeViewOperation) operation;
            int visualID = ERmodelVisualIDRegistry.getVisualID(op.getSemanticHint());
            return (visualID == 4002 || visualID == 4005) && op.getContainerView() != null
                    && ModelContainerEditPart.MODEL_ID.equals(ERmodelVisualIDRegistry.getModelID(op.getContainerView()));
        }
        return false;
    }

    /** @generated */
    public Diagram createDiagram(IAdaptable semanticAdapter, String diagramKind, PreferencesHint preferencesHint) {
        Diagram diagram = NotationFactory.eINSTANCE.createDiagram();
        diagram.setType(ModelContainerEditPart.MODEL_ID);
        diagram.setElement(getSemanticElement(semanticAdapter));
        return diagram;
    }

    /** @generated */
    public Node createNode(IAdaptable semanticAdapter, View containerView, String semanticHint, int index,
            boolean persisted, PreferencesHint preferencesHint) {
        int visualID = ERmodelVisualIDRegistry.getVisualID(semanticHint);
        Node node = NotationFactory.eINSTANCE.createNode();
        node.setType(semanticHint);
        EObject element = getSemanticElement(semanticAdapter);
        if (element != null) {
            node.setElement(element);
        }
        if (isPlaced(visualID)) {
            int position = containerView.getChildren().size();
            Bounds bounds = NotationFactory.eINSTANCE.createBounds();
            bounds.setX(visualID == 2002 ? 20 : 20 + position % 4 * 240);
            bounds.setY(visualID == 2002 ? 420 : 20 + position / 4 * 220);
            node.setLayoutConstraint(bounds);
        }
        ViewUtil.insertChildView(containerView, node, index, persisted);
        for (int child : getFixedChildren(visualID)) {
            Node childNode = NotationFactory.eINSTANCE.createNode();
            childNode.setType(ERmodelVisualIDRegistry.getType(child));
            node.getChildren().add(childNode);
        }
        return node;
    }

    /** @generated */
    public Edge createEdge(IAdaptable semanticAdapter, View containerView, String semanticHint, int index,
            boolean persisted, PreferencesHint preferencesHint) {
        Edge edge = NotationFactory.eINSTANCE.createEdge();
        edge.setType(semanticHint);
        EObject element = getSemanticElement(semanticAdapter);
        if (element != null) {
            edge.setElement(element);
        }
        ViewUtil.insertChildView(containerView, edge, index, persisted);
        return edge;
    }

    /**
     * Nodes that their container places freely, by bounds.
     *
     * @generated NOT
     */
    private static boolean isPlaced(int visualID) {
        switch (visualID) {
        case 2002:
        case 2006:
        case 3002:
        case 3004:
        case 3009:
            return true;
        }
        return false;
    }

    /**
     * The label and compartment views each node has.
     *
     * @generated NOT
     */
    private static int[] getFixedChildren(int visualID) {
        switch (visualID) {
        case 2002:
            return new int[] { 7002 };
        case 2006:
            return new int[] { 7003 };
        case 3002:
            return new int[] { 5002 };
        case 3003:
            return new int[] { 5003 };
        case 3004:
            return new int[] { 5007, 7004 };
        case 3005:
            return new int[] { 5008 };
        case 3007:
            return new int[] { 5010 };
        case 3008:
            return new int[] { 5011 };
        case 3009:
            return new int[] { 5013, 7006 };
        case 3010:
            return new int[] { 5012 };
        }
        return new int[0];
    }

    /** @generated */
    private EObject getSemanticElement(IAdaptable semanticAdapter) {
        return semanticAdapter == null ? null : semanticAdapter.getAdapter(EObject.class);
    }
}
