/*
 * Builds the command that turns a connection drawn from an entity element into a foreign key: a UI
 * command gathers the key settings, then the type element, the element and its view are created,
 * the referenced entity's view and edit part are found, and the relationship and connection view
 * are created. All these commands are built before any of them runs, so they pass values through
 * IAdaptable results that are filled in as earlier commands execute, and their composition order
 * makes those values available. The request's start command is edited in place, and the edge
 * adapter it records is later used to deselect the new connection.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import java.util.Collections;
import java.util.ListIterator;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionAnchorsCommand;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionEndsCommand;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.CommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.SemanticCreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.INodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.internal.commands.SetConnectionBendpointsCommand;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CompositeCommandWithLastValue;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomElementCreateCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomElementRefFKEntityCreateCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomForeignKeyUICommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomSetConnectionAnchorsCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomSetConnectionBendpointsCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomTypeElementCreateCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.ForeignKeyConfig;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.GetEditPartCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.IResultAdaptableCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.ObjectAdapter;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEntityContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * Custom Foreign key node edit policy to wrap entity UI command with foreign key UI command.
 */
public class CustomForeignKeyNodeEditPolicy extends GraphicalNodeEditPolicy {

    /**
     * Get the connection router
     * 
     */
    protected ConnectionRouter getDummyConnectionRouter(CreateConnectionRequest request) {
        // Looks up the layer by its string key and casts it, so a layer registered under that key
        // must be a ConnectionLayer; the request argument is not used.
        return ((ConnectionLayer) getLayer("Entity Connection Layer")).getConnectionRouter(); //$NON-NLS-1$
    }

    // This is where the creation occurs
    /**
     * Builds one composite command that asks for the foreign key, creates the foreign key element and its view, and
     * creates the relationship and the connection to the referenced entity.
     */
    protected Command getConnectionAndRelationshipCompleteCommand(CreateConnectionViewAndElementRequest request) {
        // The adapter carries the relationship request that later supplies the prompt flag, source
        // and target, and it also feeds the SemanticCreateCommand.
        CreateElementRequestAdapter requestAdapter = request.getConnectionViewAndElementDescriptor()
                .getCreateElementRequestAdapter();
        INodeEditPart targetEP = getConnectionCompleteEditPart(request);
        EObject target = null;
        View sourceView = (View) request.getSourceEditPart().getModel();
        // May be null when no entity container compartment is above the source edit part; it is
        // only read when GetEntityViewCommand executes.
        View containerView = getEntityListCompartmentView(request.getSourceEditPart());
        // With no target edit part the target stays null and is still passed on to the UI command
        // and the relationship request.
        if (targetEP != null) {
            View targetView = (View) targetEP.getModel();
            target = ViewUtil.resolveSemanticElement(targetView);
        }
        EObject source = ViewUtil.resolveSemanticElement(sourceView);

        // For if contains in the entity compartment edit part
        // but need consider if drag in the union compartment
        if (source == null) {
            source = sourceView;
        }

        // Only element containers can receive the new foreign key element, so any other source
        // yields no command at all.
        if (!(source instanceof ElementContainer)) {
            return null;
        }

        // The same relationship request object is handed to the UI command, then updated with
        // prompt, source and target before the relationship command is built.
        CreateRelationshipRequest createRelationRequest = (CreateRelationshipRequest) requestAdapter
                .getAdapter(CreateRelationshipRequest.class);

        // 1.Prepare for creating type element.
        CustomForeignKeyUICommand foreignKeyUICommand = new CustomForeignKeyUICommand(createRelationRequest, source, target);

        // 2.Create Type element --- call CustomTypeElementCreateCommand to create
        TypeElementContainer typeElementContainer = getTypeElementContainer(source);
        // The container is derived from the source's type by getTypeElementContainer and may be
        // null when the source is neither an Entity nor an Element.
        CreateElementRequest createTypeElementRequest = new CreateElementRequest(typeElementContainer,
                ERmodelElementTypes.TypeElement_3010);
        // Both creation requests carry the withoutUI flag and the same foreign key configuration
        // adapter under typeElement, so both custom create commands read what foreignKeyUICommand
        // produces once it has run.
        createTypeElementRequest.setParameter("withoutUI", true); //$NON-NLS-1$
        createTypeElementRequest.setParameter("typeElement", foreignKeyUICommand.getResult()); //$NON-NLS-1$
        CustomTypeElementCreateCommand createTypeElementCommand = new CustomTypeElementCreateCommand(createTypeElementRequest);

        // 3.Create Element. --- call CustomElementCreateCommand to create Element according to above Element Reference
        CreateElementRequest createElementRequest = new CreateElementRequest(source, ERmodelElementTypes.Element_3005);
        // The host edit part is passed so the element create command can reach the diagram side of
        // the source.
        createElementRequest.setParameter("editPart", getHost()); //$NON-NLS-1$
        createElementRequest.setParameter("withoutUI", true); //$NON-NLS-1$
        IAdaptable fkConfigAdapter = foreignKeyUICommand.getResult();
        createElementRequest.setParameter("typeElement", fkConfigAdapter); //$NON-NLS-1$
        CustomElementCreateCommand createElementCommand = new CustomElementCreateCommand(createElementRequest);
        // Groups the two creations so the type element is created before the element that uses it.
        CompositeCommand createElementCC = new CompositeCommandWithLastValue("Create Element Command"); //$NON-NLS-1$
        createElementCC.add(createTypeElementCommand);
        createElementCC.add(createElementCommand);

        // 4. create foreignkey's element view adaptor.
        IAdaptable sourceAdapter = createElementCommand.getResult();

        // The view is created under the view found by getElementContainerView, which is the source
        // view itself when it already has the element visual type, or its matching child
        // compartment.
        CreateCommand creatElementViewCommand = getCreatElementViewCommand(getElementContainerView(sourceView), sourceAdapter);
        // The create command's result value serves as the adapter for the view it will create;
        // wrapping it redirects View lookups to a child view when the key wraps a field.
        IAdaptable sourceViewAdaptable = (IAdaptable) creatElementViewCommand.getCommandResult().getReturnValue();
        sourceViewAdaptable = new WrapFieldViewAdapter(fkConfigAdapter, sourceViewAdaptable);
        // Resolves the edit part of the new view only at execution, after the view command has
        // run.
        GetEditPartCommand getSourceEditPartCommand = new GetEditPartCommand(getEditingDomain(), getHost().getViewer(),
                sourceViewAdaptable);

        // 5. get the backend entity's edit part.
        GetEntityViewCommand getEntityViewCommand = new GetEntityViewCommand(this.getEditingDomain(), containerView,
                fkConfigAdapter);
        // Read now but empty until GetEntityViewCommand executes and finds the entity's view; the
        // target edit part command then depends on it.
        IAdaptable targetViewAdapter = getEntityViewCommand.getResult();
        GetEditPartCommand getTargetEditPartCommand = new GetEditPartCommand(getEditingDomain(), getHost().getViewer(),
                targetViewAdapter);

        IAdaptable targetEPAdapter = getTargetEditPartCommand.getResult();

        // 6.create reference command to the backend entity.
        createRelationRequest.setPrompt(!request.isUISupressed());
        createRelationRequest.setSource(source);
        createRelationRequest.setTarget(target);

        // The relationship request is wrapped with the request's extended data so the source edit
        // part's policies can build the semantic command.
        Command createRelationCommand = request.getSourceEditPart().getCommand(
                new EditCommandRequestWrapper((CreateRelationshipRequest) requestAdapter
                        .getAdapter(CreateRelationshipRequest.class), request.getExtendedData()));

        // No relationship command means the connection cannot be created, so the whole operation
        // is refused.
        if (createRelationCommand == null) {
            return null;
        }
        // Assumes the first command inside the transactional composite is the foreign key
        // reference command; any other first command fails the cast.
        CustomElementRefFKEntityCreateCommand fkCommand = (CustomElementRefFKEntityCreateCommand)((CompositeTransactionalCommand) ((ICommandProxy) createRelationCommand).getICommand())
                .iterator().next();
        // Gives the reference command the adapters for the new element and for the key settings,
        // both of which are resolved only at execution.
        fkCommand.setSourceAdapter(sourceAdapter);
        fkCommand.setForeignKeyAdapter(foreignKeyUICommand.getResult());
        SemanticCreateCommand semanticCommand = new SemanticCreateCommand(requestAdapter, createRelationCommand);

        // 7. Connection the two views
        Command viewCommand = getConnectionCompleteCommand(request, sourceViewAdaptable, getSourceEditPartCommand.getResult(),
                targetViewAdapter, targetEPAdapter);
        // Null when the request has no start command, in which case nothing is created.
        if (viewCommand == null) {
            return null;
        }

        // 8. Compose all the command.
        CompositeCommand cc = new CompositeCommand("Create Foreign Key Command"); //$NON-NLS-1$
        // Composition order follows the data flow: each later command reads adapters filled by
        // earlier ones, so reordering would leave them reading empty results.
        cc.compose(foreignKeyUICommand);
        cc.compose(createElementCC);
        cc.compose(creatElementViewCommand);
        cc.compose(getSourceEditPartCommand);
        cc.compose(getEntityViewCommand);
        cc.compose(getTargetEditPartCommand);
        cc.compose(semanticCommand);
        cc.compose(new CommandProxy(viewCommand));

        return new ICommandProxy(cc);
    }

    /**
     * Returns the view that should serve as the connection end, choosing a child view when the
     * foreign key configuration asks for a wrapped field.
     */
    class WrapFieldViewAdapter implements IAdaptable {

        private IAdaptable fkConfigAdapter;

        private IAdaptable viewAdapter;

        public WrapFieldViewAdapter(IAdaptable fkConfig, IAdaptable viewAdapter) {
            this.fkConfigAdapter = fkConfig;
            this.viewAdapter = viewAdapter;
        }

        /**
         * Only View lookups are redirected; every other class goes straight to the wrapped view
         * adapter.
         */
        @Override
        public Object getAdapter(Class cls) {
            if (cls == View.class) {
                ForeignKeyConfig fkConfig = fkConfigAdapter.getAdapter(ForeignKeyConfig.class);
                View view = (View) viewAdapter.getAdapter(cls);
                // For a wrapped field, the parent element's first child element is taken, which
                // requires at least one child; if no visible child view shows it, the lookup falls
                // through to the parent view.
                if (fkConfig.isWrapField()) {
                    // a wrapped field is represented by the view of the first child element
                    Element parentModel = (Element) view.getElement();
                    Element childModel = parentModel.getElements().get(0);

                    for (Object child : view.getVisibleChildren()) {
                        EObject model = ((View) child).getElement();
                        if (model != null) {
                            if (model == childModel) {
                                return child;
                            }
                        }
                    }

                } else {
                    return view;
                }

            }
            return viewAdapter.getAdapter(cls);
        }
    }

    /**
     * Walks upward starting from the parent, never the source itself, and stops at the first
     * entity container compartment; reaching the root yields null.
     */
    private View getEntityListCompartmentView(EditPart sourceEditPart) {
        EditPart parent = sourceEditPart;
        while (true) {
            parent = parent.getParent();
            if (parent == null) {
                break;
            }
            if (parent instanceof EntityContainerEntityContainerCompartmentEditPart) {
                break;
            }
        }
        if (parent != null) {
            return (View) ((GraphicalEditPart) parent).getModel();
        }
        return null;
    }

    /**
     * Finds, at execution time, the view of the entity chosen in the foreign key settings among
     * the direct children of the compartment view.
     */
    class GetEntityViewCommand extends AbstractTransactionalCommand implements IResultAdaptableCommand {

        private View parentView;

        private IAdaptable entityAdapter;

        public GetEntityViewCommand(TransactionalEditingDomain domain, View parentview, IAdaptable entityAdapter) {
            super(domain, "Get Entity View from adapter", Collections.EMPTY_LIST); //$NON-NLS-1$
            this.parentView = parentview;
            this.entityAdapter = entityAdapter;

        }

        /**
         * Empty until execution; the object is shared with GetEditPartCommand through getResult.
         */
        ObjectAdapter objectAdapter = new ObjectAdapter();

        public IAdaptable getResult() {
            return objectAdapter;
        }

        /**
         * @see org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor,
         * org.eclipse.core.runtime.IAdaptable)
         */
        @Override
        protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
            // Only the compartment's direct children are compared, by equals on their semantic
            // element; with no entity or no matching child the command is cancelled and the
            // adapter stays empty.
            Entity entity = entityAdapter.getAdapter(Entity.class);
            if (entity != null) {
                for (Object viewObj : parentView.getChildren()) {
                    if (viewObj instanceof View) {
                        View childView = (View) viewObj;
                        EObject model = childView.getElement();

                        if (model != null) {
                            if (model.equals(entity)) {
                                objectAdapter.setObject(viewObj);
                                return CommandResult.newOKCommandResult(objectAdapter);
                            }
                        }
                    }
                }
            }
            return CommandResult.newCancelledCommandResult();
        }
    }

    /**
     * This is where the connection view get updated.
     * 
     * @param request
     * @return null if can't be executed immediately. Should NOT happen.
     */
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request, IAdaptable sourceViewAdaper,
            IAdaptable sourceEditPartAdapter, IAdaptable targetViewAdaper, IAdaptable targetEditPartAdapter) {

        // The start command built when the connection began is reused and modified in place rather
        // than copied.
        ICommandProxy proxy = (ICommandProxy) request.getStartCommand();
        if (proxy == null) {
            return null;
        }
        CompositeCommand cc = (CompositeCommand) proxy.getICommand();

        // The steps below rely on the start composite holding the view, ends, anchors and
        // bendpoints commands in exactly that order.
        ListIterator commandItr = cc.listIterator();

        // SetConnectionViewCommand - Not needed since we already have a view
        commandItr.next();

        // SetConnectionEndsCommand
        SetConnectionEndsCommand sceCommand = (SetConnectionEndsCommand) commandItr.next();
        // The ends are pointed at the adapters of the new element view and the entity view instead
        // of the edit parts the user connected.
        sceCommand.setNewTargetAdaptor(targetViewAdaper);
        sceCommand.setNewSourceAdaptor(sourceViewAdaper);

        // SetConnectionAnchorsCommand
        commandItr.next();
        SetConnectionAnchorsCommand scaCommand = new CustomSetConnectionAnchorsCommand(this.getEditingDomain(), "", //$NON-NLS-1$
                sourceEditPartAdapter, targetEditPartAdapter, request);
        scaCommand.setEdgeAdaptor(sceCommand.getEdgeAdaptor());
        // ListIterator.set replaces the element most recently returned by next, so the custom
        // anchors command takes the original's place.
        commandItr.set(scaCommand);
        // Stores the edge adapter so eraseSourceFeedback can find and deselect the created
        // connection.
        setViewAdapter(sceCommand.getEdgeAdaptor());

        // SetConnectionBendpointsCommand
        commandItr.next();
        SetConnectionBendpointsCommand sbbCommand = new CustomSetConnectionBendpointsCommand(this.getEditingDomain(),
                sourceEditPartAdapter, targetEditPartAdapter, request);
        sbbCommand.setEdgeAdapter(sceCommand.getEdgeAdaptor());
        // Replaces the original bendpoints command the same way, sharing the edge adapter from the
        // ends command.
        commandItr.set(sbbCommand);
        // Returns the same start command object, now carrying the replaced steps.
        return request.getStartCommand();
    }

    private TransactionalEditingDomain getEditingDomain() {
        return ((IGraphicalEditPart) getHost()).getEditingDomain();
    }

    private View getElementContainerView(View parentView) {
        // Visual ID 3005 is the same one used for Element_3005 and as the hint for the new element
        // view, so an element view is its own container.
        String elementType = ERmodelVisualIDRegistry.getType(3005);
        if (parentView.getType().equals(elementType)) {
            return parentView;
        }
        String containerType = ERmodelVisualIDRegistry.getType(7004);
        // Otherwise the first direct child with the 7004 visual type is used; null if there is
        // none.
        for (Object viewObj : parentView.getChildren()) {
            if (viewObj instanceof View) {
                View childView = (View) viewObj;
                String type = childView.getType();
                if (type.equals(containerType)) {
                    return childView;
                }
            }
        }
        return null;
    }

    private CreateCommand getCreatElementViewCommand(View containerView, IAdaptable eleAdaptor) {

        String hint = ERmodelVisualIDRegistry.getType(3005);
        // The view is a Node appended at the end of the container's children, and the element
        // adapter is resolved only when the command runs.
        CreateViewRequest.ViewDescriptor descriptor = new CreateViewRequest.ViewDescriptor(eleAdaptor, Node.class, hint,
                ViewUtil.APPEND, false, ((IGraphicalEditPart) getHost()).getDiagramPreferencesHint());

        TransactionalEditingDomain editingDomain = ((IGraphicalEditPart) getHost()).getEditingDomain();

        CreateCommand createCommand = new CreateCommand(editingDomain, descriptor, containerView) {

            /**
             * @see org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand#canExecute()
             * 
             */
            @Override
            public boolean canExecute() {
                // Forced true so the command is accepted even though the element it will show does
                // not exist when the command is built.
                return true;
            };

        };

        return createCommand;
    }

    /**
     * Get Type element container
     * 
     * @param source
     * @return
     */
    private TypeElementContainer getTypeElementContainer(EObject source) {
        // Entities and elements keep their type differently, so each branch casts its own getType
        // result; a type that is not a TypeElementContainer fails the cast.
        if (source instanceof Entity) {
            return (TypeElementContainer) ((Entity) source).getType();
        }
        if (source instanceof Element) {
            Type type = ((Element) source).getType();
            return (TypeElementContainer) type;
        }
        return null;
    }

    // below is for feedback
    @Override
    protected void showCreationFeedback(CreateConnectionRequest request) {
        // Works on a copy and replaces each negative coordinate with 1, so (-5, 20) becomes (1,
        // 20) before the default feedback is drawn.
        Point copy = request.getLocation().getCopy();
        if (copy.x < 0) {
            copy.x = 1;
        }
        if (copy.y < 0) {
            copy.y = 1;
        }
        request.setLocation(copy);
        super.showCreationFeedback(request);
    }

    public void eraseSourceFeedback(Request request) {
        super.eraseSourceFeedback(request);
        // The view adapter is only set once a connection command has been built, so earlier
        // feedback erasure skips this step.
        if (getViewAdapter() != null) {
            Edge edge = (Edge) getViewAdapter().getAdapter(Edge.class);
            if (edge != null) {
                EditPart editPart = (EditPart) getHost().getViewer().getEditPartRegistry().get(edge);
                if (editPart != null) {
                    // The selection is only cleared when the connection's edit part is registered
                    // and has a selection feedback policy.
                    SelectionEditPolicy selectPolicy = (SelectionEditPolicy) editPart.getEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE);
                    if (selectPolicy != null) {
                        editPart.setSelected(EditPart.SELECTED_NONE);
                    }
                }
            }
        }
    }

}
