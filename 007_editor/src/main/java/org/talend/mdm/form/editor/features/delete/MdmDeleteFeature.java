/*
 * Decides which form elements a user may delete from the diagram, and before a top-level column is
 * deleted moves its contents into a neighbouring column. Graphiti calls canDelete first, then
 * preDelete, which moves the column's shapes and lays out the diagram again, then delete. delete
 * detaches the element from the top-level panel that holds it before the default deletion runs.
 * The canDeleteEvery flag is shared by these steps: when it is set, every element is deletable and
 * no shapes are moved.
 */
package org.talend.mdm.form.editor.features.delete;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.impl.MoveShapeContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.features.DefaultDeleteFeature;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;

public class MdmDeleteFeature extends DefaultDeleteFeature {

    /**
     * When true, canDelete accepts any element and preDelete skips moving a column's shapes into
     * its neighbour.
     */
    boolean canDeleteEvery;

    public boolean isCanDeleteEvery() {
        return canDeleteEvery;
    }

    public void setCanDeleteEvery(boolean canDeleteEvery) {
        this.canDeleteEvery = canDeleteEvery;
    }

    public MdmDeleteFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public boolean canDelete(IDeleteContext context) {
        if(canDeleteEvery){
            return true;
        }
        LayoutElement movedSemanticObject = (LayoutElement) getBusinessObjectForPictogramElement(context
                .getPictogramElement());
        if (movedSemanticObject != null) {
            // Fillers can always be deleted, whatever the flag.
            if (movedSemanticObject instanceof Filler) {
                return true;
            } else if (movedSemanticObject instanceof ModelElement) {
                ModelElement mElement = (ModelElement) movedSemanticObject;
                // Mandatory means the element occurs exactly once, with minOccurs 1 and maxOccurs
                // 1.
                boolean mandatory = mElement.getMinOccurs() == 1 && mElement.getMaxOccurs() == 1;
                // A column is a Panel with no parent, which is a top-level panel.
                boolean isColumn = (mElement instanceof Panel) && mElement.getParent() == null;
                boolean isKey = mElement.isKey();

                // For a column this is true only when the diagram has two or three top-level
                // shapes: with one shape the last column stays, and with four it is refused too.
                // For anything that is not a column it is always true.
                boolean canDelete = !isColumn
                        || (getDiagram().getChildren().size() > 1 && getDiagram().getChildren().size() <= 3);
                // A non-column element must be optional and not a key. For example, minOccurs 0
                // and maxOccurs 1 without a key gives true, while minOccurs 1 and maxOccurs 1
                // gives false.
                if ((!isColumn && !mandatory && !isKey) || (isColumn && canDelete)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // A null business object, or a layout element that is neither a Filler nor a ModelElement,
        // falls back to the default check.
        return super.canDelete(context);
    }

    @Override
    public void preDelete(IDeleteContext context) {
        LayoutElement deletedObj = (LayoutElement) getBusinessObjectForPictogramElement(context.getPictogramElement());
        if(!canDeleteEvery){
        moveToPreColumn(deletedObj);
        // The whole diagram is laid out again so the columns and their moved contents are placed
        // before the deletion runs.
        layoutPictogramElement(getDiagram());
        }
        super.preDelete(context);
    }

    @Override
    public void postDelete(IDeleteContext context) {
        super.postDelete(context);
    }

    @Override
    public void delete(IDeleteContext context) {
        Object deletedObj = getBusinessObjectForPictogramElement(context.getPictogramElement());
        PictogramElement ele = context.getPictogramElement();
        // Only the first top-level panel whose children contain the element is changed. For a
        // top-level column no panel matches, so only the default deletion handles it.
        for (Shape shape : getDiagram().getChildren()) {
            Panel panel = (Panel) getBusinessObjectForPictogramElement(shape);
            if (panel.getChildren().contains(deletedObj)) {
                Graphiti.getPeService().deletePictogramElement(ele);
                panel.getChildren().remove(deletedObj);
                break;
            }
        }
        super.delete(context);
    }

    /**
     * Acts only on top-level panels. It finds the column's shape index and targets the previous
     * column, or the next one when the column is first. For example, index 2 moves its shapes to
     * index 1, and index 0 moves them to index 1.
     */
    private void moveToPreColumn(LayoutElement deletedObj) {
        if (deletedObj instanceof Panel) {
            Panel column = (Panel) deletedObj;
            Shape columns = null;
            if (column.getParent() == null) {
                int index = 0;
                for (int i = 0; i < getDiagram().getChildren().size(); i++) {
                    Shape shape = getDiagram().getChildren().get(i);
                    LayoutElement comp = (LayoutElement) getBusinessObjectForPictogramElement(shape);
                    if (comp == column) {
                        columns = shape;
                        index = i;
                        break;
                    }
                }

                // With a single column there is no neighbour, so nothing is moved.
                if (getDiagram().getChildren().size() > 1) {
                    index = index > 0 ? index - 1 : index + 1;
                    Shape preColumns = getDiagram().getChildren().get(index);
                    // Move features come from a diagram type provider created for this diagram
                    // with this provider id.
                    IDiagramTypeProvider dtp = GraphitiUi.getExtensionManager().createDiagramTypeProvider(getDiagram(),
                            "org.talend.mdm.form.editor.type.provider");
                    IFeatureProvider featureProvider = dtp.getFeatureProvider();

                    // The shapes are copied first, because each move changes the source column's
                    // children list while it is being walked.
                    List<Shape> moveShapes = new LinkedList<Shape>();
                    for (Shape s : ((ContainerShape) columns).getChildren()) {
                        moveShapes.add(s);
                    }
                    for (Shape s : moveShapes) {
                        MoveShapeContext ctx = new MoveShapeContext(s);
                        ctx.setTargetContainer((ContainerShape) preColumns);
                        ctx.setSourceContainer((ContainerShape) columns);
                        IMoveShapeFeature feature = featureProvider.getMoveShapeFeature(ctx);
                        // A shape stays in the deleted column when no move feature exists for it
                        // or the feature refuses the move.
                        if (feature != null && feature.canMoveShape(ctx)) {
                            feature.moveShape(ctx);
                        }
                    }
                    layoutPictogramElement(preColumns);
                }
            }
        }
    }

}
