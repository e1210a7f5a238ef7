/*
 * Keeps the diagram in step with merged changes to entities: their containment in the entity
 * container, an entity's type and its reference models. Adds and removes refresh the whole entity
 * container compartment, the part that holds entity nodes, and an add also records the new entity
 * in the merge context. Changes refresh only the parts of the changed entity, and moves are not
 * mirrored.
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
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.AbstractModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.ModelMergeContext;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

public class EntityModelMerger extends AbstractModelMerger {

    @Override
    public boolean isAdaptable(Diff diff) {
        if (diff instanceof ReferenceChange) {
            ReferenceChange rc = (ReferenceChange) diff;
            EReference ref = rc.getReference();
            if (ref == ERmodelPackage.Literals.ENTITY_CONTAINER__ENTITIES
                    || ref == ERmodelPackage.Literals.ENTITY__TYPE
                    || ref ==ERmodelPackage.Literals.ENTITY__REF_MODELS
                    ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void doAdd(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // The compartment is refreshed as a whole because it is the parent of entity nodes.
        // Recording the entity in the context lets other code in the merge pass tell which
        // entities are new.
        List<IGraphicalEditPart> founds = getEntityContainerCompartmentPart(diagramEditPart);
        context.addedEntity(expectedValue);
        refreshEditPart(founds);
    }

    @Override
    public void doChange(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // Looks up the entity by expectedContainer, not by expectedValue.
        List<IGraphicalEditPart> founds = findEntityEditParts(diagramEditPart, expectedContainer);
        refreshEditPart(founds);
    }

    /**
     * Matches views of the entity visual type whose model equals findEntity. needProcessChild
     * tells FigureHelper not to descend below any entity view, so the search stays at entity
     * level, and findAllModels is overridden to return false.
     */
    private List<IGraphicalEditPart> findEntityEditParts(DiagramEditPart diagramEditPart, final EObject findEntity) {
        IGraphicalEditPart parentPart = FigureHelper.getEntityContainerCompartmentPart(diagramEditPart);
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        // 3004: entity visual ID
        final String findType = ERmodelVisualIDRegistry.getType(3004);
        FigureHelper.IMatchModel matchModel = new FigureHelper.AbstractMatchModel() {

            @Override
            public boolean isMatch(EObject model, String type) {
                if (type.equals(findType)) {
                    if (model.equals(findEntity)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean needProcessChild(View view) {
                return !view.getType().equals(findType);
            }

            @Override
            public boolean findAllModels() {
                return false;
            }
        };
        FigureHelper.findAllChildEditParts(parentPart, matchModel, founds);
        return founds;
    }

    @Override
    public void doRemove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // Removal refreshes the same compartment as doAdd, but nothing is recorded in the context
        // for removed entities.
        List<IGraphicalEditPart> founds = getEntityContainerCompartmentPart(diagramEditPart);
        refreshEditPart(founds);
    }

    /**
     * Wraps the single compartment part in a list so it can go to refreshEditPart in the same form
     * as the lists built by the search helpers.
     */
    private List<IGraphicalEditPart> getEntityContainerCompartmentPart(DiagramEditPart diagramEditPart) {
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        IGraphicalEditPart containerCompartmentPart = FigureHelper.getEntityContainerCompartmentPart(diagramEditPart);
        founds.add(containerCompartmentPart);
        return founds;
    }

    /**
     * Reordering entities is not reflected in the diagram.
     */
    @Override
    public void doMove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, int currentIndex, int insertionIndex, ModelMergeContext context) {
    }
}
