// Stand-in for GMF runtime's ConnectionEditPart: a GEF connection over an edge view.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.List;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.SemanticEditPolicy;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;

@SuppressWarnings("rawtypes")
public abstract class ConnectionEditPart extends AbstractConnectionEditPart implements IGraphicalEditPart {

    private final ViewListening listening = new ViewListening(this::handleNotificationEvent);

    public ConnectionEditPart(View view) {
        setModel(view);
    }

    public View getNotationView() {
        return (View) getModel();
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

    @Override
    protected IFigure createFigure() {
        return createConnectionFigure();
    }

    protected Connection createConnectionFigure() {
        return new PolylineConnection();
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
     * Any change other than to the children refreshes all visuals here. GMF's connection part
     * picks its refresh by the feature that changed.
     */
    protected void handleNotificationEvent(Notification notification) {
        if (isActive() && notification.getFeature() == NotationPackage.eINSTANCE.viewChildren) {
            refreshChildren();
        } else if (isActive()) {
            refreshVisuals();
        }
    }

    @Override
    protected List getModelChildren() {
        return ViewListening.visible(getNotationView().getChildren());
    }

    @Override
    protected void createEditPolicies() {
        createDefaultEditPolicies();
        org.eclipse.gmf.runtime.diagram.ui.services.editpolicy.EditPolicyService.getInstance().createEditPolicies(this);
    }

    /**
     * Only these two policies are installed here. GMF's connection part installs more by default.
     */
    protected void createDefaultEditPolicies() {
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new SemanticEditPolicy());
        installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
    }
}
