/*
 * Keeps the diagram in step with merged changes to element features: containment of elements, an
 * element's type, its entity reference and its foreign-key links. Each do-method finds the edit
 * parts that draw the affected element or its container by searching the entity container
 * compartment, matching on visual type and model object, and hands them to refreshEditPart. doMove
 * instead repositions the element's notation view. A change of foreign-key entity also raises the
 * connection flag in the merge context.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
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
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

public class ElementModelMerger extends AbstractModelMerger {

    private static final Logger LOGGER = Logger.getLogger(ElementModelMerger.class);

    @Override
    public boolean isAdaptable(Diff diff) {
        if (diff instanceof ReferenceChange) {
            ReferenceChange rc = (ReferenceChange) diff;
            EReference ref = rc.getReference();
            if (ref == ERmodelPackage.Literals.ELEMENT_CONTAINER__ELEMENTS
                    || ref == ERmodelPackage.Literals.ELEMENT__TYPE
                    || ref == ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE) {
                return true;
            }
            // These foreign-key features are accepted only when the matched object on either side
            // is an Element; any other diff with them is left for the other mergers in
            // ModelMergeProvider.
            if (ref == ERmodelPackage.Literals.ELEMENT__REF_FK_MODELS
                    || ref == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY
                    || ref == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT
                    ) {
                Match match = rc.getMatch();
                EObject left = match.getLeft();
                EObject right = match.getRight();
                if (((left != null && left instanceof Element) || (right != null && right instanceof Element))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void doAdd(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // The container's class picks the visual ID to search for, and only the container's parts
        // are refreshed, not the added element. If the container is neither an Element nor an
        // Entity, no search runs and the list stays null.
        List<IGraphicalEditPart> parentEditParts = null;
        // 3005: element visual ID, 3004: entity visual ID
        if (expectedContainer instanceof Element) {
            parentEditParts = findElementContainerEditParts(diagramEditPart, expectedContainer, 3005);
        } else if (expectedContainer instanceof Entity) {
            parentEditParts = findElementContainerEditParts(diagramEditPart, expectedContainer, 3004);
        }
        refreshEditPart(parentEditParts);
    }

    @Override
    public void doMove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, int currentIndex, int insertionIndex, ModelMergeContext context) {
        // Only reordering inside an element container is mirrored. The first part found for the
        // moved element is used, and its view is repositioned in its parent part's view: with
        // insertionIndex 2, the element's view becomes the third child of the container view.
        if (feature == ERmodelPackage.Literals.ELEMENT_CONTAINER__ELEMENTS) {
            List<IGraphicalEditPart> editParts = findElementContainerEditParts(diagramEditPart, expectedValue,
                    3005);
            if (!editParts.isEmpty()) {
                IGraphicalEditPart elementEditPart = editParts.get(0);
                View elementView = (View) elementEditPart.getModel();
                View containerView = (View) elementEditPart.getParent().getModel();
                ViewUtil.repositionChildAt(containerView, elementView, insertionIndex);
            }
        }
    }

    @Override
    public void doChange(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // The cast is unchecked, so this method expects the changed object to be an Element.
        // Changing its foreign-key entity also raises the connection flag, since the connection
        // drawn from this element depends on that target.
        Element element = (Element) expectedContainer;
        List<IGraphicalEditPart> editParts = findElementContainerEditParts(diagramEditPart, element,
                3005);
        if (feature == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY) {
            context.setNeedRefreshConnections(true);
        }
        refreshEditPart(editParts);
    }

    @Override
    public void doRemove(DiagramEditPart diagramEditPart, EStructuralFeature feature, EObject expectedContainer,
            EObject expectedValue, ModelMergeContext context) {
        // Parts drawing the removed element are found and their parents refreshed, because the
        // parent part is the one holding the removed element's part as a child.
        List<IGraphicalEditPart> parentEditParts = findElementParentEditParts(diagramEditPart, expectedValue);
        refreshEditPart(parentEditParts);
    }

    private List<IGraphicalEditPart> findElementParentEditParts(DiagramEditPart diagramEditPart, final EObject findModel) {
        List<IGraphicalEditPart> foundEditParts = findElementContainerEditParts(diagramEditPart, findModel,
                3005);
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        for (IGraphicalEditPart foundEditPart : foundEditParts) {
            founds.add((IGraphicalEditPart) foundEditPart.getParent());
        }
        return founds;
    }

    private List<IGraphicalEditPart> findElementContainerEditParts(DiagramEditPart diagramEditPart, final EObject findModel,
            int findType) {
        // The search starts at the entity container compartment. A view matches only when its type
        // string, taken from the visual ID registry for findType, and its model object both equal
        // the targets; matches are collected into founds.
        IGraphicalEditPart parentPart = FigureHelper.getEntityContainerCompartmentPart(diagramEditPart);
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        final String findTypeStr = ERmodelVisualIDRegistry.getType(findType);
        FigureHelper.IMatchModel matchModel = new FigureHelper.AbstractMatchModel() {

            @Override
            public boolean isMatch(EObject model, String type) {
                if (type.equals(findTypeStr)) {
                    if (model != null && model.equals(findModel)) {
                        return true;
                    }
                }
                return false;
            }
        };
        FigureHelper.findAllChildEditParts(parentPart, matchModel, founds);
        return founds;
    }
}
