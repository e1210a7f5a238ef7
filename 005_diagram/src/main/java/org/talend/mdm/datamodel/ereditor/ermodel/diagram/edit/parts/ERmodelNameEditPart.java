package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.CompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.TextCellEditor;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

/**
 * A name label: shows the name of its semantic element. The parent may hand it the label of its own figure.
 *
 * @generated
 */
public abstract class ERmodelNameEditPart extends CompartmentEditPart {

    /** @generated */
    public ERmodelNameEditPart(View view) {
        super(view);
    }

    /** @generated */
    public void setLabel(Label figure) {
        unregisterVisuals();
        setFigure(figure);
        registerVisuals();
        refreshVisuals();
    }

    /** @generated */
    protected IFigure createFigure() {
        return new Label();
    }

    /**
     * A type's name is edited in place on its node; the name set on the type reaches its XSD definition.
     *
     * @generated NOT
     */
    protected void createDefaultEditPolicies() {
        if (!(resolveSemanticElement() instanceof Type)) {
            return;
        }
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new TypeNameDirectEditPolicy());
    }

    /**
     * Sets the name of its host's type; the XSD components naming the type (its fields' and its subtypes') are written
     * again, so they carry the type's name after the rename and after its undo or redo.
     *
     * @generated NOT
     */
    public static class TypeNameDirectEditPolicy extends DirectEditPolicy {

        protected Command getDirectEditCommand(DirectEditRequest request) {
            final Type type = (Type) ((IGraphicalEditPart) getHost()).resolveSemanticElement();
            final String name = (String) request.getCellEditor().getValue();
            return new ICommandProxy(new AbstractTransactionalCommand(((IGraphicalEditPart) getHost()).getEditingDomain(),
                    "SetName", null) { //$NON-NLS-1$

                protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
                    type.setName(name);
                    writeNamingComponents(type);
                    return CommandResult.newOKCommandResult(type);
                }

                protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info)
                        throws ExecutionException {
                    CommandResult result = super.doUndoWithResult(monitor, info);
                    writeNamingComponents(type);
                    return result;
                }

                protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info)
                        throws ExecutionException {
                    CommandResult result = super.doRedoWithResult(monitor, info);
                    writeNamingComponents(type);
                    return result;
                }
            });
        }

        protected void showCurrentEditValue(DirectEditRequest request) {
            // the cell editor over the label shows the name being typed
        }

        private static void writeNamingComponents(Type type) {
            List<AbstractModel> naming = new ArrayList<AbstractModel>(type.getRefModels());
            naming.addAll(type.getSubTypes());
            for (AbstractModel model : naming) {
                if (model.getXsdElement() != null) {
                    model.getXsdElement().updateElement();
                }
            }
        }
    }

    /** @generated NOT */
    public void performRequest(Request request) {
        if (RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())
                && getEditPolicy(EditPolicy.DIRECT_EDIT_ROLE) != null) {
            new DirectEditManager(this, TextCellEditor.class, cellEditor -> {
                Rectangle bounds = getFigure().getBounds().getCopy();
                getFigure().translateToAbsolute(bounds);
                cellEditor.getControl().setBounds(bounds.x, bounds.y, Math.max(bounds.width, 80), bounds.height + 4);
            }) {

                protected void initCellEditor() {
                    getCellEditor().setValue(getLabelText());
                }
            }.show();
            return;
        }
        super.performRequest(request);
    }

    /** @generated */
    protected String getLabelText() {
        EObject element = resolveSemanticElement();
        String name = element instanceof AbstractModel ? ((AbstractModel) element).getName() : null;
        return name == null ? "" : name; //$NON-NLS-1$
    }

    /** @generated */
    protected void refreshVisuals() {
        super.refreshVisuals();
        ((Label) getFigure()).setText(getLabelText());
    }
}
