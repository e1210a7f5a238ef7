// Stand-in for GMF runtime's GraphicalNodeEditPolicy: a connection tool's start builds the edge view commands (create the
// edge, set its ends, anchors and bendpoints); its end adds the relationship through getConnectionAndRelationshipCompleteCommand.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionAnchorsCommand;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionEndsCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.INodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.internal.commands.SetConnectionBendpointsCommand;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.View;

public class GraphicalNodeEditPolicy extends org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy {

    private IAdaptable viewAdapter;

    protected IAdaptable getViewAdapter() {
        return viewAdapter;
    }

    protected void setViewAdapter(IAdaptable viewAdapter) {
        this.viewAdapter = viewAdapter;
    }

    @Override
    protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
        if (!(request instanceof CreateConnectionViewAndElementRequest)) {
            return null;
        }
        CreateConnectionViewAndElementRequest.ConnectionViewAndElementDescriptor descriptor = ((CreateConnectionViewAndElementRequest) request)
                .getConnectionViewAndElementDescriptor();
        TransactionalEditingDomain domain = ((IGraphicalEditPart) getHost()).getEditingDomain();
        View sourceView = (View) getHost().getModel();
        CompositeCommand cc = new CompositeCommand("Create connection"); //$NON-NLS-1$
        cc.add(new CreateCommand(domain, descriptor, sourceView.getDiagram()));
        SetConnectionEndsCommand ends = new SetConnectionEndsCommand(domain, "Set connection ends"); //$NON-NLS-1$
        ends.setEdgeAdaptor(descriptor);
        ends.setNewSourceAdaptor(new EObjectAdapter(sourceView));
        cc.add(ends);
        SetConnectionAnchorsCommand anchors = new SetConnectionAnchorsCommand(domain, "Set connection anchors"); //$NON-NLS-1$
        anchors.setEdgeAdaptor(descriptor);
        cc.add(anchors);
        SetConnectionBendpointsCommand bendpoints = new SetConnectionBendpointsCommand(domain);
        bendpoints.setEdgeAdapter(descriptor);
        cc.add(bendpoints);
        Command start = new ICommandProxy(cc);
        request.setStartCommand(start);
        return start;
    }

    @Override
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
        if (request instanceof CreateConnectionViewAndElementRequest) {
            return getConnectionAndRelationshipCompleteCommand((CreateConnectionViewAndElementRequest) request);
        }
        return null;
    }

    /** The relationship and its edge; the stand-in leaves it to the subclasses that connect elements. */
    protected Command getConnectionAndRelationshipCompleteCommand(CreateConnectionViewAndElementRequest request) {
        return null;
    }

    protected INodeEditPart getConnectionCompleteEditPart(Request request) {
        EditPart target = request instanceof CreateConnectionRequest ? ((CreateConnectionRequest) request)
                .getTargetEditPart() : null;
        return target instanceof INodeEditPart ? (INodeEditPart) target : null;
    }

    /**
     * Neither end of an existing edge can be reconnected: both reconnect methods give null, so GEF
     * refuses the drag, while GMF's policy builds a command that moves that end to the new node.
     */
    @Override
    protected Command getReconnectTargetCommand(ReconnectRequest request) {
        return null;
    }

    @Override
    protected Command getReconnectSourceCommand(ReconnectRequest request) {
        return null;
    }
}
