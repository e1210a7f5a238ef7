// Stand-in for GMF runtime's GraphicalEditPart: a GEF edit part kept in step with its view and semantic element.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.SemanticEditPolicy;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.MapModeUtil;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;

@SuppressWarnings("rawtypes")
public abstract class GraphicalEditPart extends AbstractGraphicalEditPart implements IGraphicalEditPart {

    private final ViewListening listening = new ViewListening(this::handleNotificationEvent);

    public GraphicalEditPart(EObject view) {
        setModel(view);
    }

    public View getNotationView() {
        return (View) getModel();
    }

    /**
     * This returns the part's own view. GMF's walks up the parents to the nearest primary edit
     * part and returns its view.
     */
    public View getPrimaryView() {
        return getNotationView();
    }

    public EObject resolveSemanticElement() {
        return ViewUtil.resolveSemanticElement(getNotationView());
    }

    public TransactionalEditingDomain getEditingDomain() {
        return TransactionUtil.getEditingDomain(getNotationView());
    }

    public PreferencesHint getDiagramPreferencesHint() {
        return ViewListening.preferencesHint(this);
    }

    public IGraphicalEditPart getChildBySemanticHint(String semanticHint) {
        return ViewListening.childBySemanticHint(getChildren(), semanticHint);
    }

    /**
     * This always gives the default map mode. GMF's asks the diagram root edit part for its map
     * mode.
     */
    public IMapMode getMapMode() {
        return MapModeUtil.getMapMode();
    }

    @Override
    public void activate() {
        listening.start(getNotationView(), resolveSemanticElement());
        super.activate();
    }

    @Override
    public void deactivate() {
        listening.stop();
        super.deactivate();
    }

    /**
     * A change of the view's children or edges refreshes them; any other change of the view or the semantic
     * element refreshes the visuals.
     */
    protected void handleNotificationEvent(Notification notification) {
        // Every change that is not to children, visibility or edges refreshes all visuals here.
        // GMF's edit parts choose the refresh by the changed feature.
        if (!isActive()) {
            return;
        }
        Object feature = notification.getFeature();
        NotationPackage p = NotationPackage.eINSTANCE;
        if (feature == p.viewChildren || feature == p.viewVisible && notification.getNotifier() != getModel()) {
            refreshChildren();
        } else if (feature == p.viewSourceEdges || feature == p.viewTargetEdges || feature == p.diagramEdges) {
            // an edge shows once it joins two views of the diagram: the parts of both ends refresh
            for (Object part : new java.util.ArrayList<Object>(getViewer().getEditPartRegistry().values())) {
                if (part instanceof GraphicalEditPart && ((GraphicalEditPart) part).isActive()) {
                    ((GraphicalEditPart) part).refreshSourceConnections();
                    ((GraphicalEditPart) part).refreshTargetConnections();
                }
            }
        } else {
            refreshVisuals();
        }
    }

    @Override
    protected List getModelChildren() {
        return ViewListening.visible(getNotationView().getChildren());
    }

    @Override
    protected List getModelSourceConnections() {
        return ViewListening.connected(getNotationView().getSourceEdges());
    }

    @Override
    protected List getModelTargetConnections() {
        return ViewListening.connected(getNotationView().getTargetEdges());
    }

    @Override
    protected void createEditPolicies() {
        createDefaultEditPolicies();
        org.eclipse.gmf.runtime.diagram.ui.services.editpolicy.EditPolicyService.getInstance().createEditPolicies(this);
    }

    protected void createDefaultEditPolicies() {
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new SemanticEditPolicy());
    }
}
