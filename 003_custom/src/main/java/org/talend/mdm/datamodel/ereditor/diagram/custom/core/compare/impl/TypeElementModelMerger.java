/*
 * Keeps the diagram in step with merged differences about the fields of complex types. isAdaptable
 * accepts changes to a complex type's elements and to a field's type. It also accepts changes to
 * the foreign-key entity or element references, but only when the matched object is a field. Adds
 * and removes refresh the nodes of the owning type. A change refreshes the field's rows and, for a
 * foreign-key entity change, flags the context to refresh connections. A move repositions the
 * field's row views. typeElementParts finds the rows by taking every node of the field's type and
 * then the field's parts inside each node.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.AbstractModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.ModelMergeContext;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * Merges changes of the fields of complex types: added or removed fields refresh the type's node, a changed field
 * refreshes its rows, a moved field moves its row.
 */
public class TypeElementModelMerger extends AbstractModelMerger {

    @Override
    public boolean isAdaptable(Diff diff) {
        if (diff instanceof ReferenceChange) {
            ReferenceChange rc = (ReferenceChange) diff;
            EReference ref = rc.getReference();
            if (ref == ERmodelPackage.Literals.COMPLEX_TYPE__ELEMENTS || ref == ERmodelPackage.Literals.TYPE_ELEMENT__TYPE) {
                return true;
            }
            // Other objects can hold these foreign-key references too, so they are taken only when
            // either side of the match is a field.
            if (ref == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY
                    || ref == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT) {
                Match match = rc.getMatch();
                return match != null && (match.getLeft() instanceof TypeElement || match.getRight() instanceof TypeElement);
            }
        }
        return false;
    }

    @Override
    public void doAdd(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // Here the container is the complex type whose elements list changed, so its whole node is
        // refreshed.
        refreshEditPart(FigureHelper.findTypeEditParts(diagramEditPart, expectedContainer));
    }

    @Override
    public void doMove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, int currentIndex, int insertionIndex, ModelMergeContext context) {
        // Only reordering within a complex type's elements moves a row; moves of any other feature
        // are ignored.
        if (feature == ERmodelPackage.Literals.COMPLEX_TYPE__ELEMENTS) {
            for (IGraphicalEditPart part : typeElementParts(diagramEditPart, (TypeElement) expectedValue)) {
                // The row's notation view moves within its parent view to insertionIndex, the
                // value's index in the merged list as computed by merge.
                ViewUtil.repositionChildAt((View) part.getParent().getModel(), (View) part.getModel(), insertionIndex);
            }
        }
    }

    @Override
    public void doChange(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        if (feature == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY) {
            // Only flags the refresh of connections; whoever reads the context afterwards acts on
            // the flag.
            context.setNeedRefreshConnections(true);
        }
        refreshEditPart(typeElementParts(diagramEditPart, (TypeElement) expectedContainer));
    }

    @Override
    public void doRemove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        refreshEditPart(FigureHelper.findTypeEditParts(diagramEditPart, expectedContainer));
    }

    /**
     * A type can have more than one node on the diagram, so the rows are collected from every node
     * of the field's container type.
     */
    private List<IGraphicalEditPart> typeElementParts(DiagramEditPart diagramEditPart, TypeElement typeElement) {
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        for (IGraphicalEditPart typePart : FigureHelper.findTypeEditParts(diagramEditPart, typeElement.getContainer())) {
            founds.addAll(FigureHelper.findTypeElementEditParts(typePart, typeElement));
        }
        return founds;
    }
}
