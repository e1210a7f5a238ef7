package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.CommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.SemanticEditPolicy;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyReferenceRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientReferenceRelationshipRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.gmf.tooling.runtime.edit.helpers.GeneratedEditHelperBase;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.commands.IFKReferEntityModelRefFKEntityReorientCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.commands.TypeSuperTypeCreateCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.commands.TypeSuperTypeReorientCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class ERmodelBaseItemSemanticEditPolicy extends SemanticEditPolicy {

    /**
     * Extended request data key to hold editpart visual id.
     *
     * @generated
     */
    public static final String VISUAL_ID_KEY = "visual_id"; //$NON-NLS-1$

    /** @generated */
    private final IElementType myElementType;

    /** @generated */
    protected ERmodelBaseItemSemanticEditPolicy(IElementType elementType) {
        myElementType = elementType;
    }

    /** @generated */
    protected Command getSemanticCommand(IEditCommandRequest request) {
        Command semanticCommand = getSemanticCommandSwitch(request);
        semanticCommand = getEditHelperCommand(request, semanticCommand);
        if (request instanceof DestroyRequest) {
            return addDeleteViewCommand(semanticCommand, (DestroyRequest) request);
        }
        return semanticCommand;
    }

    /**
     * The view's delete goes into the semantic composite, so a step that cancels the composite (a delete prompt
     * answered with Cancel) keeps the view too.
     *
     * @generated NOT
     */
    protected Command addDeleteViewCommand(Command mainCommand, DestroyRequest completedRequest) {
        if (mainCommand == null || !mainCommand.canExecute()) {
            return mainCommand;
        }
        DeleteCommand deleteView = new DeleteCommand(getEditingDomain(), (View) getHost().getModel());
        if (mainCommand instanceof ICommandProxy && ((ICommandProxy) mainCommand).getICommand() instanceof ICompositeCommand) {
            ((ICompositeCommand) ((ICommandProxy) mainCommand).getICommand()).add(deleteView);
            return mainCommand;
        }
        Command deleteViewCommand = getGEFWrapper(deleteView);
        return mainCommand.chain(deleteViewCommand);
    }

    /** @generated */
    private Command getEditHelperCommand(IEditCommandRequest request, Command editPolicyCommand) {
        if (editPolicyCommand != null) {
            ICommand command = editPolicyCommand instanceof ICommandProxy ? ((ICommandProxy) editPolicyCommand)
                    .getICommand() : new CommandProxy(editPolicyCommand);
            request.setParameter(GeneratedEditHelperBase.EDIT_POLICY_COMMAND, command);
        }
        IElementType requestContextElementType = getContextElementType(request);
        request.setParameter(GeneratedEditHelperBase.CONTEXT_ELEMENT_TYPE, requestContextElementType);
        ICommand command = requestContextElementType == null ? null : requestContextElementType
                .getEditCommand(request);
        request.setParameter(GeneratedEditHelperBase.EDIT_POLICY_COMMAND, null);
        request.setParameter(GeneratedEditHelperBase.CONTEXT_ELEMENT_TYPE, null);
        if (command != null) {
            if (!(command instanceof CompositeTransactionalCommand)) {
                CompositeTransactionalCommand composite = new CompositeTransactionalCommand(getEditingDomain(),
                        command.getLabel());
                composite.add(command);
                command = composite;
            }
            return new ICommandProxy(command);
        }
        return editPolicyCommand;
    }

    /** @generated */
    private IElementType getContextElementType(IEditCommandRequest request) {
        IElementType requestContextElementType = ERmodelElementTypes.getElementType(getVisualID(request));
        return requestContextElementType != null && requestContextElementType.getEditHelper() != null
                ? requestContextElementType : myElementType;
    }

    /** @generated */
    protected Command getSemanticCommandSwitch(IEditCommandRequest req) {
        if (req instanceof CreateRelationshipRequest) {
            return getCreateRelationshipCommand((CreateRelationshipRequest) req);
        } else if (req instanceof CreateElementRequest) {
            return getCreateCommand((CreateElementRequest) req);
        } else if (req instanceof ConfigureRequest) {
            return getConfigureCommand((ConfigureRequest) req);
        } else if (req instanceof DestroyElementRequest) {
            return getDestroyElementCommand((DestroyElementRequest) req);
        } else if (req instanceof DestroyReferenceRequest) {
            return getDestroyReferenceCommand((DestroyReferenceRequest) req);
        } else if (req instanceof ReorientReferenceRelationshipRequest) {
            return getReorientReferenceRelationshipCommand((ReorientReferenceRelationshipRequest) req);
        }
        return null;
    }

    /** @generated */
    protected Command getConfigureCommand(ConfigureRequest req) {
        return null;
    }

    /**
     * A super-type link starts at a type and ends at another.
     *
     * @generated NOT
     */
    protected Command getCreateRelationshipCommand(CreateRelationshipRequest req) {
        if (ERmodelElementTypes.TypeSuperType_4002 == req.getElementType()) {
            return getGEFWrapper(new TypeSuperTypeCreateCommand(req, req.getSource(), req.getTarget()));
        }
        return null;
    }

    /** @generated */
    protected Command getCreateCommand(CreateElementRequest req) {
        return null;
    }

    /**
     * Creates the element of the request's type in the host's semantic element.
     *
     * @generated NOT
     */
    protected Command getCreateElementCommand(CreateElementRequest req) {
        if (req.getContainer() == null) {
            req.setContainer(((IGraphicalEditPart) getHost()).resolveSemanticElement());
        }
        return getGEFWrapper(new CreateElementCommand(req));
    }

    /**
     * Destroys the host's semantic element. A field's declaration leaves its type's model group in the same command,
     * and with it the type's field that an entity's field shows, so an undo brings them back.
     *
     * @generated NOT
     */
    protected Command getDestroyElementCommand(DestroyElementRequest req) {
        if (req.getElementToDestroy() == null) {
            req.setElementToDestroy(((IGraphicalEditPart) getHost()).resolveSemanticElement());
        }
        Command destroy = getGEFWrapper(new DestroyElementCommand(req));
        final EObject field = req.getElementToDestroy();
        final XSDConcreteComponent declaration = field instanceof AbstractModel ? ((AbstractModel) field).getXsdElement()
                : null;
        if (!(declaration instanceof XSDElementDeclaration) || !(declaration.getContainer() instanceof XSDParticle)
                || !(declaration.getContainer().getContainer() instanceof XSDModelGroup)) {
            return destroy;
        }
        final EObject owner = field.eContainer();
        return destroy.chain(getGEFWrapper(new AbstractTransactionalCommand(getEditingDomain(), "Delete field declaration", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
                XSDParticle particle = (XSDParticle) declaration.getContainer();
                ((XSDModelGroup) particle.getContainer()).getContents().remove(particle);
                Type type = owner instanceof Entity ? ((Entity) owner).getType()
                        : owner instanceof Element ? ((Element) owner).getType() : (Type) owner;
                TypeElement typeField = type instanceof ComplexType ? ((ComplexType) type).getElement(declaration) : null;
                ComplexType holder = typeField != null ? typeField.getContainer() : (ComplexType) type;
                if (typeField != null) {
                    EcoreUtil.delete(typeField, true);
                }
                // the entities and fields of that type, or of a subtype, show the field no more
                refreshShowingModels(holder);
                return CommandResult.newOKCommandResult();
            }
        }));
    }

    /**
     * The entities and fields typed by the container (or a subtype) read their elements again.
     *
     * @generated NOT
     */
    public static void refreshShowingModels(ComplexType container) {
        Set<Type> types = new HashSet<Type>(container.getAllSubTypes());
        types.add(container);
        List<ElementContainer> owners = new ArrayList<ElementContainer>();
        for (Iterator<EObject> i = container.getContainer().getModelContainer().getEntityContainer().eAllContents(); i
                .hasNext();) {
            EObject model = i.next();
            if (types.contains(model instanceof Entity ? ((Entity) model).getType()
                    : model instanceof Element ? ((Element) model).getType() : null)) {
                owners.add((ElementContainer) model);
            }
        }
        for (ElementContainer owner : owners) {
            owner.refreshElements();
        }
    }

    /** @generated */
    protected Command getDestroyReferenceCommand(DestroyReferenceRequest req) {
        return null;
    }

    /**
     * A foreign key or super type link moves to the host when the link constraints allow it.
     *
     * @generated NOT
     */
    protected Command getReorientReferenceRelationshipCommand(ReorientReferenceRelationshipRequest req) {
        switch (getVisualID(req)) {
        case 4005:
            return getGEFWrapper(new IFKReferEntityModelRefFKEntityReorientCommand(req));
        case 4002:
            return getGEFWrapper(new TypeSuperTypeReorientCommand(req));
        }
        return UnexecutableCommand.INSTANCE;
    }

    /** @generated */
    protected final Command getGEFWrapper(ICommand cmd) {
        return new ICommandProxy(cmd);
    }

    /** @generated */
    protected org.eclipse.emf.transaction.TransactionalEditingDomain getEditingDomain() {
        return ((IGraphicalEditPart) getHost()).getEditingDomain();
    }

    /** @generated */
    protected static int getVisualID(IEditCommandRequest request) {
        Object id = request.getParameter(VISUAL_ID_KEY);
        return id instanceof Integer ? ((Integer) id).intValue() : -1;
    }

    /** @generated */
    private static LinkConstraints linkConstraints;

    /** @generated */
    public static LinkConstraints getLinkConstraints() {
        if (linkConstraints == null) {
            linkConstraints = new LinkConstraints();
        }
        return linkConstraints;
    }

    /**
     * @generated
     */
    public static class LinkConstraints {

        /**
         * A foreign key points from a field to a real entity.
         *
         * @generated NOT
         */
        public boolean canExistIFKReferEntityModelRefFKEntity_4005(IFKReferEntityModel source, Entity target) {
            return source != null && target != null && !target.isBlank();
        }

        /**
         * A type cannot extend itself, nor one of its own sub types; a simple type restricts a simple type.
         *
         * @generated NOT
         */
        public boolean canExistTypeSuperType_4002(Type source, Type target) {
            return source != null && target != null && source != target
                    && !source.getAllSubTypes().contains(target)
                    && (!(source instanceof SimpleType) || target instanceof SimpleType);
        }
    }
}
