/*
 * Reflects merged changes to an entity's foreign-key model list in the diagram. Adds and removes
 * run the same two steps. When the value is a TypeElement, its parts inside every part drawing its
 * complex type are refreshed together with their direct child parts. When the value is an Element,
 * the merge context is asked to refresh connections. Moves and changes are ignored.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl;

import java.util.List;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.AbstractModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.ModelMergeContext;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class ForeignKeyReferenceModelMerger extends AbstractModelMerger {

    @Override
    public boolean isAdaptable(Diff diff) {
        if (diff instanceof ReferenceChange) {
            ReferenceChange rc = (ReferenceChange) diff;
            EReference ref = rc.getReference();
            // Only this one feature is handled. The merger is last in ModelMergeProvider's list,
            // so it sees only diffs that no earlier merger accepted.
            if (ref == ERmodelPackage.Literals.ENTITY__REF_FK_MODELS) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void doAdd(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        refreshTypeElement(diagramEditPart, expectedValue);
        refreshDiagram(expectedValue, context);
    }

    /**
     * For an Element value no part is refreshed here; the context flag leaves the update to
     * whatever refreshes connections after the merge.
     */
    private void refreshDiagram(EObject expectedValue, ModelMergeContext context) {
        if (expectedValue != null && expectedValue instanceof Element) {
            context.setNeedRefreshConnections(true);
        }
    }

    /**
     * Nothing happens when the value is not a TypeElement or has no container type. The type
     * element is reached through its complex type, so if that type is drawn several times, each
     * copy's type element parts are refreshed.
     */
    private void refreshTypeElement(DiagramEditPart diagramEditPart, EObject expectedValue) {
        if (expectedValue != null && expectedValue instanceof TypeElement) {
            TypeElement typeElement = (TypeElement) expectedValue;
            ComplexType containerType = typeElement.getContainerType();
            if (containerType != null) {
                List<IGraphicalEditPart> typeEditParts = FigureHelper.findTypeEditParts(diagramEditPart, containerType);
                if (typeEditParts != null) {
                    for (IGraphicalEditPart typeEditPart : typeEditParts) {
                        List<IGraphicalEditPart> typeElementEditParts = FigureHelper.findTypeElementEditParts(typeEditPart,
                                typeElement);
                        refreshEditPart(typeElementEditParts);
                        // Direct children of each type element part are refreshed too, one level
                        // deep only; children that are not AbstractGraphicalEditPart are skipped.
                        for (IGraphicalEditPart typeElementEditPart : typeElementEditParts) {
                            for (Object partObj : typeElementEditPart.getChildren()) {
                                if (partObj instanceof AbstractGraphicalEditPart) {
                                    ((AbstractGraphicalEditPart) partObj).refresh();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void doMove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, int currentIndex, int insertionIndex, ModelMergeContext context) {
    }

    @Override
    public void doChange(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
    }

    @Override
    public void doRemove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // Removal runs the same steps as doAdd, so the same refreshes happen whether the
        // foreign-key entry appeared or disappeared.
        refreshTypeElement(diagramEditPart, expectedValue);
        refreshDiagram(expectedValue, context);
    }
}
