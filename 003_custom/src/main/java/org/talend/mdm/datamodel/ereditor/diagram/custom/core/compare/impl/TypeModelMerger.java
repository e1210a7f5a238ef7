/*
 * Keeps the diagram in step with merged differences about types themselves. It covers the type
 * container's list of types and a type's super type, sub types and referring models. Adding or
 * removing a type refreshes the type container compartment, and an added type is also recorded in
 * the context. Any other reference goes to doChange, which refreshes the nodes of the changed type
 * and flags a connection refresh for super or sub type changes. Moves change nothing.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.AbstractModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.ModelMergeContext;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;

/**
 * Merges changes of the types of a model: added or removed types refresh the type container compartment; a
 * changed super type refreshes the type and its connections.
 */
public class TypeModelMerger extends AbstractModelMerger {

    @Override
    public boolean isAdaptable(Diff diff) {
        if (diff instanceof ReferenceChange) {
            EReference ref = ((ReferenceChange) diff).getReference();
            return ref == ERmodelPackage.Literals.TYPE_CONTAINER__TYPES || ref == ERmodelPackage.Literals.TYPE__SUPER_TYPE
                    || ref == ERmodelPackage.Literals.TYPE__SUB_TYPES || ref == ERmodelPackage.Literals.TYPE__REF_MODELS;
        }
        return false;
    }

    @Override
    public void doAdd(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        if (feature == ERmodelPackage.Literals.TYPE_CONTAINER__TYPES) {
            // The new type is recorded in the context before the compartment is refreshed.
            context.addedType(expectedValue);
            refreshEditPart(typeContainerCompartment(diagramEditPart));
        } else {
            // An add on any feature other than the type list, for example a sub type gained, is
            // handled as a change of the owning type.
            doChange(diagramEditPart, feature, expectedContainer, expectedValue, context);
        }
    }

    @Override
    public void doMove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, int currentIndex, int insertionIndex, ModelMergeContext context) {
    }

    @Override
    public void doChange(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        if (feature == ERmodelPackage.Literals.TYPE__SUPER_TYPE || feature == ERmodelPackage.Literals.TYPE__SUB_TYPES) {
            context.setNeedRefreshConnections(true);
        }
        // The container is the type whose reference changed, so all of its nodes are refreshed.
        refreshEditPart(FigureHelper.findTypeEditParts(diagramEditPart, expectedContainer));
    }

    @Override
    public void doRemove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        if (feature == ERmodelPackage.Literals.TYPE_CONTAINER__TYPES) {
            // A removed type is no longer in the model, so the whole compartment is refreshed
            // instead of the type's own nodes.
            refreshEditPart(typeContainerCompartment(diagramEditPart));
        } else {
            doChange(diagramEditPart, feature, expectedContainer, expectedValue, context);
        }
    }

    /**
     * Returns a list of zero or one part; when the compartment is not found, the empty list makes
     * refreshEditPart do nothing.
     */
    private List<IGraphicalEditPart> typeContainerCompartment(DiagramEditPart diagramEditPart) {
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        IGraphicalEditPart part = FigureHelper.getTypeContainerCompartmentPart(diagramEditPart);
        if (part != null) {
            founds.add(part);
        }
        return founds;
    }
}
