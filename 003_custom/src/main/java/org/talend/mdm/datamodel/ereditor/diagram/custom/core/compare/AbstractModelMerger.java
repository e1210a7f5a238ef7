package org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare;

import java.util.List;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;

/**
 * Brings the diagram in step with one merged model difference: the merge entry hands the difference to doAdd,
 * doRemove, doChange or doMove by its kind, with the changed object's container and the value.
 */
public abstract class AbstractModelMerger {

    public abstract boolean isAdaptable(Diff diff);

    /**
     * Applies a merged difference to the diagram; the container is the matched object of the side merged into
     * (left, else right).
     */
    public void merge(DiagramEditPart diagramEditPart, Diff diff, ModelMergeContext context) {
        Match match = diff.getMatch();
        EObject container = match == null ? null : match.getLeft() != null ? match.getLeft() : match.getRight();
        EStructuralFeature feature = null;
        EObject value = null;
        if (diff instanceof ReferenceChange) {
            feature = ((ReferenceChange) diff).getReference();
            value = ((ReferenceChange) diff).getValue();
        }
        switch (diff.getKind()) {
        case ADD:
            doAdd(diagramEditPart, feature, container, value, context);
            break;
        case DELETE:
            doRemove(diagramEditPart, feature, container, value, context);
            break;
        case MOVE:
            int index = container == null || feature == null || !feature.isMany() ? -1
                    : ((List<?>) container.eGet(feature)).indexOf(value);
            doMove(diagramEditPart, feature, container, value, index, index, context);
            break;
        default:
            doChange(diagramEditPart, feature, container, value, context);
        }
    }

    public abstract void doAdd(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context);

    public abstract void doMove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, int currentIndex, int insertionIndex, ModelMergeContext context);

    public abstract void doChange(DiagramEditPart diagramEditPart, EStructuralFeature feature,
            EObject expectedContainer, EObject expectedValue, ModelMergeContext context);

    public abstract void doRemove(DiagramEditPart diagramEditPart, EStructuralFeature feature,
            EObject expectedContainer, EObject expectedValue, ModelMergeContext context);

    /**
     * Lets each part (and the parts below it) show the model as it now is; a null list does nothing.
     */
    protected void refreshEditPart(List<IGraphicalEditPart> editParts) {
        if (editParts != null) {
            for (IGraphicalEditPart editPart : editParts) {
                FigureHelper.refreshChildrenEditParts(editPart);
            }
        }
    }
}
