/*
 * Builds the GEF command that completes a foreign-key connection drawn in the ER diagram, and
 * adjusts the feedback shown during and after the drag. The main method picks one of four command
 * sequences. The choice depends on whether the source element's type resolves to a
 * TypeElementContainer and whether the drag began on a view whose element is itself a
 * TypeElementContainer. The steps are chained through IAdaptable results: an adapter is taken from
 * one command before anything runs and handed to later commands, which read it at execution time,
 * so the order in which they are composed matters. getConnectionCompleteCommand rewrites the
 * request's start command and stores the edge adapter that eraseSourceFeedback later uses to
 * deselect the new connection.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import java.util.Collections;
import java.util.ListIterator;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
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
import org.eclipse.gmf.runtime.diagram.ui.internal.commands.ToggleCanonicalModeCommand;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomConfigForeignKeyUICommand;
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
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.RefreshChildrenEditPartCommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.RefreshEditPartWithModelCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEntityContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

public class CustomTypeForeignKeyNodeEditPolicy extends GraphicalNodeEditPolicy {

    /**
     * Routes the feedback connection with the router of the layer registered as "Entity Connection
     * Layer", so the dragged line follows the same routing as real connections; the cast requires
     * that layer to be a ConnectionLayer.
     */
    @Override
    protected ConnectionRouter getDummyConnectionRouter(CreateConnectionRequest request) {
        return ((ConnectionLayer) getLayer("Entity Connection Layer")).getConnectionRouter(); //$NON-NLS-1$
    }
    
    /**
     * Chooses the command sequence from two flags: whether the source resolves to a
     * TypeElementContainer, and whether the drag started from a type view. Returns null when any
     * required sub-command (relation, type FK or view command) cannot be built, which makes the
     * connection unavailable; otherwise returns all steps in one composite.
     */
    @Override
    protected Command getConnectionAndRelationshipCompleteCommand(CreateConnectionViewAndElementRequest request) {
        CreateElementRequestAdapter requestAdapter = ((CreateElementRequestAdapter) request.getConnectionViewAndElementDescriptor()
                .getCreateElementRequestAdapter());
        // retrieving connection complete edit part
        INodeEditPart targetEP = (INodeEditPart) getConnectionCompleteEditPart(request);
        // Stays null when no edit part completes the connection; the null target is then passed on
        // to the UI command and to the relationship request.
        EObject target = null;
        View sourceView = (View) request.getSourceEditPart().getModel();
        View containerView = getEntityListCompartmentView(request.getSourceEditPart());
        if (targetEP != null) {
            // retrieving the target element that we want to connect to
            View targetView = (View) targetEP.getModel();
            target = ViewUtil.resolveSemanticElement(targetView);
        }
        // A source view without a semantic element is used as the source object itself.
        EObject source = ViewUtil.resolveSemanticElement(sourceView);
        if (source == null) {
            source = sourceView;
        }

        CreateRelationshipRequest createRelationRequest = (CreateRelationshipRequest) requestAdapter
                .getAdapter(CreateRelationshipRequest.class);
        // A null container selects the first branch below; a non-null one selects the branch that
        // also creates a TypeElement inside that container.
        TypeElementContainer typeElementContainer = getTypeElementContainer(source);
        boolean draggedFromType=isDraggedFromType(request);
        
        // Children of a CompositeCommand run in the order they are composed, and each later step
        // depends on adapters filled by earlier ones.
        CompositeCommand cc = new CompositeCommand("Create Foreign Key Command"); //$NON-NLS-1$
        if (typeElementContainer == null) {

            // Composed first because its result adapter, fetched on the next lines before
            // execution, is read by every later step that receives fkConfigAdapter or
            // foreignKeyUICommand.getResult().
            CustomConfigForeignKeyUICommand foreignKeyUICommand = new CustomConfigForeignKeyUICommand(
                    createRelationRequest, source, target);
            cc.compose(foreignKeyUICommand);
            IAdaptable fkConfigAdapter = foreignKeyUICommand.getResult();
            
            // Looks up, in the entity list compartment, the view of the entity named by the
            // foreign-key configuration; its result adapter then feeds the edit-part lookup on the
            // next line.
            GetEntityViewCommand getEntityViewCommand=new GetEntityViewCommand(getEditingDomain(), containerView, fkConfigAdapter);
            IAdaptable targetViewAdapter = getEntityViewCommand.getResult();
            
            GetEditPartCommand getTargetEditPartCommand=new GetEditPartCommand(getEditingDomain(), getHost().getViewer(),
                    targetViewAdapter);
            IAdaptable targetEPAdapter=getTargetEditPartCommand.getResult();

            // Drag from a type view: canonical mode is switched on for the source edit part and
            // its children are refreshed before the relationship is created, and the TypeElement
            // edit parts are refreshed afterwards. The source adapter is null here because no new
            // element is created in this branch.
            if(draggedFromType){
                ToggleCanonicalModeCommand toggleCanonicalModeCommand = new ToggleCanonicalModeCommand(request.getSourceEditPart(),
                        true);
                cc.compose(new CommandProxy(toggleCanonicalModeCommand));
                
                RefreshChildrenEditPartCommand refreshChildrenCommand=new RefreshChildrenEditPartCommand(getEditingDomain(), getHost().getViewer(), new ObjectAdapter(sourceView));
                cc.compose(refreshChildrenCommand);
                
                IUndoableOperation createTypeFKCommand=getCreateTypeFKCommand(request,requestAdapter,null,foreignKeyUICommand.getResult());
                if (createTypeFKCommand == null) {
                    return null;
                }
                cc.compose(createTypeFKCommand);
                
                RefreshEditPartWithModelCommand refreshTypeElementCommand=new RefreshEditPartWithModelCommand(getEditingDomain(), getHost().getViewer(), new ObjectAdapter(source), TypeElement.class);
                cc.compose(refreshTypeElementCommand);
            }else{
            
                // The relationship request prompts only when the connection request does not
                // suppress UI.
                createRelationRequest.setPrompt(!request.isUISupressed());
                createRelationRequest.setSource(source);
                createRelationRequest.setTarget(target);
    
                // create relation command with some configured data
                Command createRelationCommand = request.getSourceEditPart().getCommand(
                        new EditCommandRequestWrapper((CreateRelationshipRequest) requestAdapter
                                .getAdapter(CreateRelationshipRequest.class), request.getExtendedData()));
    
                if (createRelationCommand == null) {
                    return null;
                }

                // injecting the recently created element
                CustomElementRefFKEntityCreateCommand fkCommand = (CustomElementRefFKEntityCreateCommand) ((CompositeTransactionalCommand) ((ICommandProxy) createRelationCommand)
                        .getICommand()).iterator().next();
                fkCommand.setForeignKeyAdapter(foreignKeyUICommand.getResult());
    
                // Pairs the relation command with the request adapter so the created relationship
                // becomes available through that adapter.
                SemanticCreateCommand semanticCommand = new SemanticCreateCommand(requestAdapter,
                        createRelationCommand);
                // The existing source view and edit part are wrapped directly, because this branch
                // creates no new source element; the target side uses the adapters from the
                // lookups composed below.
                Command viewCommand = getConnectionCompleteCommand(request, new ObjectAdapter(sourceView),
                        new ObjectAdapter(request.getSourceEditPart()), targetViewAdapter, targetEPAdapter);
                if (viewCommand == null) {
                    return null;
                }
    
                // Both lookups are composed ahead of the semantic and view commands because the
                // view command reads their results when it sets the connection ends and anchors.
                cc.compose(getEntityViewCommand);
                cc.compose(getTargetEditPartCommand);
                
                cc.compose(semanticCommand);
                cc.compose(new CommandProxy(viewCommand));
            }
        } else {

            // The container branch: the chosen foreign-key settings also drive creation of a
            // TypeElement inside the source's type container.
            CustomForeignKeyUICommand foreignKeyUICommand = new CustomForeignKeyUICommand(createRelationRequest,
                    source, target);

            CreateElementRequest createTypeElementRequest = new CreateElementRequest(typeElementContainer,
                    ERmodelElementTypes.TypeElement_3010);
            // "withoutUI" and "typeElement" are passed to the TypeElement create command; the
            // latter is the UI command's result adapter, which is filled only when that command
            // runs.
            createTypeElementRequest.setParameter("withoutUI", true); //$NON-NLS-1$
            createTypeElementRequest.setParameter("typeElement", foreignKeyUICommand.getResult()); //$NON-NLS-1$
            CustomTypeElementCreateCommand createTypeElementCommand = new CustomTypeElementCreateCommand(
                    createTypeElementRequest);

            // The UI command must precede the TypeElement creation that consumes its result.
            cc.compose(foreignKeyUICommand);
            cc.compose(createTypeElementCommand);
            IAdaptable fkConfigAdapter = foreignKeyUICommand.getResult();

            // Not dragged from a type: a new Element is created under the source, given a view in
            // the source's element compartment, and used as the connection's source end.
            if (!draggedFromType) {
                // creating the source element that refers to the target
                CreateElementRequest createElementRequest = new CreateElementRequest(source,
                        ERmodelElementTypes.Element_3005);
                createElementRequest.setParameter("editPart", getHost()); //$NON-NLS-1$
                createElementRequest.setParameter("withoutUI", true); //$NON-NLS-1$
                createElementRequest.setParameter("typeElement", fkConfigAdapter); //$NON-NLS-1$
                CustomElementCreateCommand createElementCommand = new CustomElementCreateCommand(createElementRequest);
                IAdaptable sourceAdapter = createElementCommand.getResult();

                // The container is the source view itself when it already has the element view
                // type, otherwise its matching compartment child; null if neither exists.
                CreateCommand creatElementViewCommand = getCreatElementViewCommand(getElementContainerView(sourceView),
                        sourceAdapter);
                // The create command's return value is used as the adapter for the view it will
                // create, before the command has run.
                IAdaptable sourceViewAdaptable = (IAdaptable) creatElementViewCommand.getCommandResult()
                        .getReturnValue();
                // With a wrap-field configuration, the adapter yields the view of the new
                // element's first sub-element instead of the new element view.
                sourceViewAdaptable = new WrapFieldElementViewAdapter(fkConfigAdapter, sourceViewAdaptable);
                GetEditPartCommand getSourceEditPartCommand = new GetEditPartCommand(getEditingDomain(),
                        getHost().getViewer(), sourceViewAdaptable);

                GetEntityViewCommand getEntityViewCommand=new GetEntityViewCommand(getEditingDomain(), containerView, fkConfigAdapter);
                IAdaptable targetViewAdapter = getEntityViewCommand.getResult();
                
                GetEditPartCommand getTargetEditPartCommand=new GetEditPartCommand(getEditingDomain(), getHost().getViewer(),
                        targetViewAdapter);
                IAdaptable targetEPAdapter=getTargetEditPartCommand.getResult();

                createRelationRequest.setPrompt(!request.isUISupressed());
                createRelationRequest.setSource(source);
                createRelationRequest.setTarget(target);
    
                // create relation command with some configured data
                Command createRelationCommand = request.getSourceEditPart().getCommand(
                        new EditCommandRequestWrapper((CreateRelationshipRequest) requestAdapter
                                .getAdapter(CreateRelationshipRequest.class), request.getExtendedData()));
    
                if (createRelationCommand == null) {
                    return null;
                }

                // injecting the recently created element
                CustomElementRefFKEntityCreateCommand fkCommand = (CustomElementRefFKEntityCreateCommand) ((CompositeTransactionalCommand) ((ICommandProxy) createRelationCommand)
                        .getICommand()).iterator().next();
                // The FK command receives the new Element's adapter as its source, so the
                // relationship starts from the created field rather than from the entity.
                fkCommand.setSourceAdapter(sourceAdapter);
                fkCommand.setForeignKeyAdapter(foreignKeyUICommand.getResult());
    
                SemanticCreateCommand semanticCommand = new SemanticCreateCommand(requestAdapter,
                        createRelationCommand);
                Command viewCommand = getConnectionCompleteCommand(request, sourceViewAdaptable,
                        getSourceEditPartCommand.getResult(), targetViewAdapter, targetEPAdapter);
                if (viewCommand == null) {
                    return null;
                }

                // Order: create the element, create its view, resolve its edit part, resolve the
                // target view and edit part, then create the relationship and connection that use
                // all of these.
                cc.compose(createElementCommand);
                cc.compose(creatElementViewCommand);
                cc.compose(getSourceEditPartCommand);
                
                cc.compose(getEntityViewCommand);
                cc.compose(getTargetEditPartCommand);
                
                cc.compose(semanticCommand);
                cc.compose(new CommandProxy(viewCommand));
            }else{
         
                // Dragged from a type view in the container branch: same sequence as the other
                // drag branch, but the relationship's source is the TypeElement created above.
                ToggleCanonicalModeCommand toggleCanonicalModeCommand = new ToggleCanonicalModeCommand(request.getSourceEditPart(),
                    true);
                    cc.compose(new CommandProxy(toggleCanonicalModeCommand));
                    
                    RefreshChildrenEditPartCommand refreshChildrenCommand=new RefreshChildrenEditPartCommand(getEditingDomain(), getHost().getViewer(), new ObjectAdapter(sourceView));
                    cc.compose(refreshChildrenCommand);
                    
                    IUndoableOperation createTypeFKCommand=getCreateTypeFKCommand(request,requestAdapter,createTypeElementCommand.getResult(),foreignKeyUICommand.getResult());
                    if (createTypeFKCommand == null) {
                        return null;
                    }
                    cc.compose(createTypeFKCommand);
                    
                    // The refresh targets the TypeElement that the wrap-field setting selects: the
                    // created element or its first child.
                    WrapFieldTypeElementAdapter wrapFieldTypeElementAdapter=new WrapFieldTypeElementAdapter(fkConfigAdapter,createTypeElementCommand.getResult());
                    RefreshEditPartWithModelCommand refreshTypeElementCommand=new RefreshEditPartWithModelCommand(getEditingDomain(), getHost().getViewer(), wrapFieldTypeElementAdapter, TypeElement.class);
                    cc.compose(refreshTypeElementCommand);
            }
        }
        // Wraps the GMF composite so the GEF viewer can execute it.
        return new ICommandProxy(cc);
    }

    /** 
     * Goes through the children of the parent view and finds the view of the entity given by the adapter.
     */
    class GetEntityViewCommand extends AbstractTransactionalCommand implements
            IResultAdaptableCommand {
        /**
         * View whose direct children are searched; grandchildren are not visited.
         */
        private View parentView;

        private IAdaptable entityAdapter;

        public GetEntityViewCommand(TransactionalEditingDomain domain, View parentView, IAdaptable entityAdapter) {

            // Declares no affected files.
            super(domain, "Get Entity View from adapter", Collections.EMPTY_LIST); //$NON-NLS-1$

            this.parentView = parentView;
            this.entityAdapter = entityAdapter;
        }

        /**
         * Returned by getResult before execution and filled only on a match, so consumers see an
         * empty adapter when the command is cancelled.
         */
        ObjectAdapter objectAdapter = new ObjectAdapter();
        
        @Override
        public IAdaptable getResult() {
            return objectAdapter;
        }

        /**
         * Returns the first child view whose element equals the entity from the adapter; a null
         * entity or no match yields a cancelled result, leaving the adapter empty.
         */
        protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
            Entity entity=entityAdapter.getAdapter(Entity.class);
            if(entity!=null){
                for(Object viewObj: parentView.getChildren()){
                    if(viewObj instanceof View){
                        EObject model=((View)viewObj).getElement();
                        if(model!=null && model.equals(entity)){
                            objectAdapter.setObject((View)viewObj);
                            return CommandResult.newOKCommandResult(objectAdapter);
                        }
                    }
                }
            }

            return CommandResult.newCancelledCommandResult();
        }

    }
    
    /**
     * View adapter that, for a wrap-field configuration, swaps the created element's view for the
     * view of its first sub-element. It falls back to the wrapped view when that sub-element has
     * no visible child view. Requests for other classes are delegated unchanged.
     */
    class WrapFieldElementViewAdapter implements IAdaptable{
        private IAdaptable fkConfigAdapter;
        private IAdaptable viewAdapter;
        public WrapFieldElementViewAdapter(IAdaptable fkConfigAdapter,IAdaptable viewAdapter){
            this.fkConfigAdapter=fkConfigAdapter;
            this.viewAdapter=viewAdapter;
        }
        @Override
        public Object getAdapter(Class adapter) {
            if(adapter==View.class){
                // Read at call time, so the foreign-key UI command must have run by then.
                ForeignKeyConfig fkConfig=fkConfigAdapter.getAdapter(ForeignKeyConfig.class);
                View parentView = (View) viewAdapter.getAdapter(adapter);
                if(fkConfig.isWrapField()){
                    Element parentModel=(Element) parentView.getElement();
                    // Requires the parent element to hold at least one sub-element; get(0) throws
                    // on an empty list.
                    Element childModel=parentModel.getElements().get(0);
                    for(Object child: parentView.getVisibleChildren()){
                        EObject model=((View)child).getElement();
                        // Matches by identity, and only among visible children.
                        if(model!=null && model==childModel){
                            return (View)child;
                        }
                    }
                    return viewAdapter.getAdapter(adapter);
                }else{
                    return parentView;
                }
            }else{
                return viewAdapter.getAdapter(adapter);
            }
        }
    }
    
    /**
     * Model adapter that, for a wrap-field configuration, yields the first child of the created
     * TypeElement instead of the TypeElement; other classes and non-wrap configurations are
     * delegated unchanged.
     */
    class WrapFieldTypeElementAdapter implements IAdaptable{
        private IAdaptable fkConfigAdapter;
        private IAdaptable modelAdapter;
        public WrapFieldTypeElementAdapter(IAdaptable fkConfigAdapter,IAdaptable modelAdapter){
            this.fkConfigAdapter=fkConfigAdapter;
            this.modelAdapter=modelAdapter;
        }
        @Override
        public Object getAdapter(Class adapter) {
            if(adapter==TypeElement.class){
                ForeignKeyConfig fkConfig=fkConfigAdapter.getAdapter(ForeignKeyConfig.class);
                TypeElement typeElement = (TypeElement) modelAdapter.getAdapter(adapter);
                if(fkConfig.isWrapField()){
                    // Requires at least one child element; get(0) throws on an empty list.
                    TypeElement childModel=typeElement.getElements().get(0);
                    return childModel;
                }else{
                    return typeElement;
                }
            }else{
                return modelAdapter.getAdapter(adapter);
            }
        }
        
    }
    
    /**
     * True only when the source edit part's view has an element that is a TypeElementContainer; a
     * missing edit part or an element-less view gives false. The model is cast to View.
     */
    private boolean isDraggedFromType(CreateConnectionRequest request) {
        EditPart editPart = request.getSourceEditPart();
        if (editPart != null) {
            EObject element = ((View) editPart.getModel()).getElement();
            if(element!=null){
                return element instanceof TypeElementContainer;
            }
        }
        return false;
    }

    /**
     * Builds the relation command for the type-based branches. Only the target is set here, taken
     * directly from the target view's element; source and prompt stay as the request already holds
     * them. Returns null when the source edit part supplies no command.
     */
    private IUndoableOperation getCreateTypeFKCommand(CreateConnectionViewAndElementRequest request, CreateElementRequestAdapter requestAdapter, IAdaptable sourceAdapter, IAdaptable fkAdapter) {
  
        CreateRelationshipRequest createRelationshipRequest = (CreateRelationshipRequest) requestAdapter
                .getAdapter(CreateRelationshipRequest.class);
        EObject target=((View)request.getTargetEditPart().getModel()).getElement();
        createRelationshipRequest.setTarget(target);

        // create relation command with some configured data
        Command createRelationCommand = request.getSourceEditPart().getCommand(
                new EditCommandRequestWrapper(createRelationshipRequest, request.getExtendedData()));

        if (createRelationCommand == null) {
            return null;
        }

        // injecting the recently created element
        CustomElementRefFKEntityCreateCommand fkCommand = (CustomElementRefFKEntityCreateCommand) ((CompositeTransactionalCommand) ((ICommandProxy) createRelationCommand)
                .getICommand()).iterator().next();
        // sourceAdapter may be null, as in the first drag branch.
        fkCommand.setSourceAdapter(sourceAdapter);
        fkCommand.setForeignKeyAdapter(fkAdapter);

        SemanticCreateCommand semanticCommand = new SemanticCreateCommand(requestAdapter,
                createRelationCommand);
        
        return semanticCommand;
    }  
    
    /**
     * Walks up from the parent of the given edit part, not the part itself, and returns the view
     * of the first EntityContainerEntityContainerCompartmentEditPart found, or null at the root.
     */
    private View getEntityListCompartmentView(EditPart sourceEditPart){
        EditPart parent = sourceEditPart;
        do {
            parent = parent.getParent();
        } while (parent != null
                && !(parent instanceof EntityContainerEntityContainerCompartmentEditPart));
        
        if (parent != null) {
            return (View) ((GraphicalEditPart) parent).getModel();
        }
        return null;
    }
    
    /**
     * Creates a command to modify the view to add a connection.
     * 
     * @param request
     *            The request to finish creating a connection.
     * @param sourceViewAdapter
     *            The new source view adapter.
     * @param sourceEditPartAdapter
     *            The new source edit part adapter.
     * @param targetViewAdaper
     *            The new target view adapter.
     * @param targetEditPartAdapter
     *            The new target edit part adapter.
     * @return Command to draw a connection.
     */
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request, IAdaptable sourceViewAdapter,IAdaptable sourceEditPartAdapter, IAdaptable targetViewAdaper, IAdaptable targetEditPartAdapter) {
        // Reuses the request's start command. Its composite is expected to hold at least four
        // children in this order: one untouched command, the SetConnectionEndsCommand, an anchors
        // command and a bendpoints command. A missing start command yields null.
        ICommandProxy proxy = (ICommandProxy) request.getStartCommand();
        if (proxy == null) {
            return null;
        }
        CompositeCommand cc = (CompositeCommand) proxy.getICommand();
        ListIterator commandItr = cc.listIterator();

        // The first child is skipped and kept as is.
        commandItr.next();
        SetConnectionEndsCommand sceCommand = (SetConnectionEndsCommand) commandItr.next();
        // The connection ends become the adapters from the new lookups instead of the views
        // present during the drag.
        sceCommand.setNewTargetAdaptor(targetViewAdaper);
        sceCommand.setNewSourceAdaptor(sourceViewAdapter);

        commandItr.next();
        // The anchors and bendpoints children are replaced with versions that resolve edit parts
        // through adapters at execution time; both share the edge adaptor of the ends command.
        SetConnectionAnchorsCommand scaCommand = new CustomSetConnectionAnchorsCommand(getEditingDomain(), "", //$NON-NLS-1$
                sourceEditPartAdapter, targetEditPartAdapter, request);
        scaCommand.setEdgeAdaptor(sceCommand.getEdgeAdaptor());
        commandItr.set(scaCommand);
        // Stores the edge adaptor so eraseSourceFeedback can find the created connection's edit
        // part.
        setViewAdapter(sceCommand.getEdgeAdaptor());

        commandItr.next();
        SetConnectionBendpointsCommand sbbCommand = new CustomSetConnectionBendpointsCommand(getEditingDomain(),
                sourceEditPartAdapter, targetEditPartAdapter, request);
        sbbCommand.setEdgeAdapter(sceCommand.getEdgeAdaptor());
        commandItr.set(sbbCommand);

        // Returns the same start command, now changed in place.
        return request.getStartCommand();
    }    
    
    /**
     * @return the {@linkplain TransactionalEditingDomain editing domain} to use to execute GMF {@linkplain Command
     *         commands}.
     */
    private TransactionalEditingDomain getEditingDomain() {
        // The host is assumed to be an IGraphicalEditPart.
        return ((IGraphicalEditPart) getHost()).getEditingDomain();
    }      
    
    private View getElementContainerView(View parentView){
        // Fixed pair of visual IDs: the first gives the element view type and the second the
        // compartment that holds such views.
        return getElementContainerView(parentView, 3005, 7004);
    }
    
    private View getTypeElementContainerView(View parentView){
        return getElementContainerView(parentView, 3010, 7006);
    }
    
    /**
     * Returns parentView when it already has the element type, otherwise the first direct child of
     * the container type, otherwise null.
     */
    private View getElementContainerView(View parentView, int elementVisualId,int parentVisualId){

        // Visual IDs are turned into view type strings through the registry before being compared
        // with View.getType().
        String elementType=ERmodelVisualIDRegistry.getType(elementVisualId);
        
        String containerType=null;
        
        if(parentView.getType().equals(elementType)){
            return parentView;
        }
        containerType=ERmodelVisualIDRegistry.getType(parentVisualId);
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
    
    private CreateCommand getCreatElementViewCommand(View containerView,IAdaptable elementAdapter){
        // The container's view type must parse as an integer, or parseInt throws a
        // NumberFormatException.
        int containerType=Integer.parseInt(containerView.getType());
        String hint=null;
        // A container whose type parses to 7006 or 3009 gets the view type registered for 3010;
        // any other container gets the one for 3005.
        if(containerType==7006 || containerType==3009){
            hint=ERmodelVisualIDRegistry.getType(3010);
        }else{
            hint=ERmodelVisualIDRegistry.getType(3005);
        }
        // Appends a Node view for the adapted element at the end of the container's children,
        // using the host's preferences hint.
        CreateViewRequest.ViewDescriptor descriptor = new CreateViewRequest.ViewDescriptor(elementAdapter, Node.class, hint,
                ViewUtil.APPEND, false, ((IGraphicalEditPart) getHost()).getDiagramPreferencesHint());
        TransactionalEditingDomain editingDomain = ((IGraphicalEditPart) getHost()).getEditingDomain();

        // Reports itself executable unconditionally, whatever the base CreateCommand would check.
        CreateCommand createCommand = new CreateCommand(editingDomain, descriptor, containerView) {

            public boolean canExecute() {

                return true;
            }

        };

        return createCommand;
    }
    
    /**
     * Maps a source object to the container that receives new TypeElements. An Entity gives its
     * type, cast without a check, and a ComplexType gives itself. An Element or TypeElement gives
     * its type only when that type is a TypeElementContainer. Anything else, including a bare
     * View, gives null.
     */
    private TypeElementContainer getTypeElementContainer(EObject source) {
        if (source instanceof Entity) {
            return (TypeElementContainer) ((Entity)source).getType();            
        }
        if (source instanceof Element) {
            Type type = ((Element) source).getType();
            if (type instanceof TypeElementContainer) {
                return (TypeElementContainer)type;
            }
        }
        
        if (source instanceof ComplexType) {
            return (ComplexType) source;
        }
        
        if (source instanceof TypeElement) {
            Type type = ((TypeElement) source).getType();
            if (type instanceof TypeElementContainer) {
                return (TypeElementContainer)type;
            }
        }
        return null;
    }

    
    /**
     * Acquire the source and target connection anchors and show a connection in
     * feedback.
     * 
     * @param request
     *            create connection request
     */
    @Override
    protected void showCreationFeedback(CreateConnectionRequest request) {
        // negative coordinates are moved to 1
        Point loc = request.getLocation();
        // Works on a copy so the request's original Point is not changed; for example (-5, 20)
        // becomes (1, 20) and (10, 10) is left unchanged.
        Point copy = loc.getCopy();
        if (copy.x < 0)
            copy.x = 1;
        if (copy.y < 0)
            copy.y = 1;

        // Later feedback code reads the clamped location from the request.
        request.setLocation(copy);

        super.showCreationFeedback(request);
    }
    
    /**
     * Asks the target edit part of the create request for its target
     * connection anchor.
     * 
     * @param request
     *            the original create connection request
     * @return ConnectionAnchor if one's available, otherwise returns null
     */
    @Override
    protected ConnectionAnchor getTargetConnectionAnchor(
            CreateConnectionRequest request) {
        // Supplies an anchor only when the target is an INodeEditPart whose figure is a
        // NodeFigure; any other target gets null and no anchor.
        EditPart target = request.getTargetEditPart();
        if (target instanceof INodeEditPart) {
            IFigure figure = ((INodeEditPart) target).getFigure();
            if (figure != null && figure instanceof NodeFigure) {
                return ((INodeEditPart) target).getTargetConnectionAnchor(request);
            }
        }

        return null;
    }    
    
    /**
     * Erases the source feedback and deselects the edit part of the created
     * connection, if any.
     */
    @Override
    public void eraseSourceFeedback(Request request) {
        // Uses the edge adaptor stored by getConnectionCompleteCommand; when the created edge has
        // an edit part in the registry with a "Selection Feedback" policy, that part is
        // deselected.
        super.eraseSourceFeedback(request);
        if(getViewAdapter()!=null){
            Edge edge=(Edge) getViewAdapter().getAdapter(Edge.class);
            if(edge!=null){
                EditPart editPart=(EditPart) getHost().getViewer().getEditPartRegistry().get(edge);
                if(editPart!=null){
                    SelectionEditPolicy policy=(SelectionEditPolicy) editPart.getEditPolicy("Selection Feedback"); //$NON-NLS-1$
                    if(policy!=null){
                        editPart.setSelected(EditPart.SELECTED_NONE);
                    }
                }
            }
        }

    }     
    
}
