/*
 * Searches the edit-part tree of an ER diagram for the parts that show given model objects, and
 * refreshes parts so the views follow the model. Every finder runs through findAllChildEditParts,
 * a depth-first walk whose IMatchModel decides which views are collected, which are descended into
 * and whether the walk stops at the first hit. find matches one view type and one model object by
 * identity, child returns the first part of a view type, and matchAny collects the non-compartment
 * nodes of a model. A static editor reference, which the custom editor sets and clears on dispose,
 * is the fallback when the workbench has no active diagram editor.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEntityContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityElementListCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeContainerTypeContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * Finds the edit parts that show given model objects in an ER diagram and refreshes them.
 */
public final class FigureHelper {

    /**
     * Static, so all editors share it. The custom editor sets it when its viewer is configured and
     * clears it on dispose only if it still points to that editor.
     */
    private static DiagramEditor lastEditor;

    private FigureHelper() {
    }

    /**
     * Decides which views a search takes and into which views it goes down.
     */
    public interface IMatchModel {

        /**
         * Receives the view's semantic element and the view's type string.
         */
        boolean isMatch(EObject model, String type);

        boolean needProcessChild(View view);

        /**
         * False stops the search at the first match.
         */
        boolean findAllModels();
    }

    public abstract static class AbstractMatchModel implements IMatchModel {

        public boolean needProcessChild(View view) {
            return true;
        }

        public boolean findAllModels() {
            return true;
        }
    }

    /**
     * The ER diagram editor in use: the workbench's active one, else the one last opened.
     */
    public static DiagramEditor getDiagramEditor() {
        // The active editor wins whenever it is any DiagramEditor, custom or not. Without an
        // active window, page or diagram editor, the stored editor is returned, which may be null.
        if (PlatformUI.isWorkbenchRunning()) {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            IWorkbenchPage page = window == null ? null : window.getActivePage();
            IEditorPart editor = page == null ? null : page.getActiveEditor();
            if (editor instanceof DiagramEditor) {
                return (DiagramEditor) editor;
            }
        }
        return lastEditor;
    }

    public static void setDiagramEditor(DiagramEditor editor) {
        lastEditor = editor;
    }

    /**
     * Refreshes every part of the editor's diagram, creating the views of new model objects.
     */
    public static void refreshDiagram() {
        DiagramEditor editor = getDiagramEditor();
        if (editor != null && editor.getDiagramEditPart() != null) {
            refreshChildrenEditParts(editor.getDiagramEditPart());
        }
    }

    /**
     * Lets the part's canonical policy and those below it bring the views in step with the model, then refreshes
     * the parts.
     */
    public static void refreshChildrenEditParts(IGraphicalEditPart part) {
        // An inactive part is skipped together with its whole subtree.
        if (part == null || !part.isActive()) {
            return;
        }
        Object policy = part.getEditPolicy(EditPolicyRoles.CANONICAL_ROLE);
        // The canonical refresh runs before part.refresh, so views created or removed for model
        // changes get or lose their parts in the same pass.
        if (policy instanceof CanonicalEditPolicy) {
            ((CanonicalEditPolicy) policy).refresh();
        }
        part.refresh();
        // Iterates over a copy, because the refreshes can add or remove children of this part
        // while the loop runs.
        for (Object child : new ArrayList<Object>(part.getChildren())) {
            if (child instanceof IGraphicalEditPart) {
                refreshChildrenEditParts((IGraphicalEditPart) child);
            }
        }
    }

    public static List<IGraphicalEditPart> findEntityEditParts(IGraphicalEditPart parent, EObject entity) {
        return find(parent, entity, Entity2EditPart.VISUAL_ID);
    }

    public static List<IGraphicalEditPart> findElementEditParts(IGraphicalEditPart entityPart, EObject element) {
        return find(entityPart, element, ElementEditPart.VISUAL_ID);
    }

    public static List<IGraphicalEditPart> findElementCompartmentEditParts(IGraphicalEditPart entityPart,
            EObject element) {
        // Searches only inside the entity's field-list compartment. If the entity has no such
        // compartment, the walk starts from null and returns an empty list.
        return find(getEntityCompartmentPart(entityPart), element, ElementEditPart.VISUAL_ID);
    }

    /**
     * The parts of the type's node (a complex type shows as 3003, a simple type as 3002).
     */
    public static List<IGraphicalEditPart> findTypeEditParts(IGraphicalEditPart parent, EObject type) {
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        // matchAny does not descend into views whose type starts with "30", so the walk stops at
        // type nodes and does not search the nodes nested inside them.
        findAllChildEditParts(getTypeContainerCompartmentPart(parent), matchAny(type), founds);
        return founds;
    }

    public static List<IGraphicalEditPart> findTypeElementEditParts(IGraphicalEditPart typePart, EObject typeElement) {
        return find(typePart, typeElement, TypeElementEditPart.VISUAL_ID);
    }

    public static IGraphicalEditPart getEntityCompartmentPart(IGraphicalEditPart entityPart) {
        return child(entityPart, EntityElementListCompartmentEditPart.VISUAL_ID);
    }

    public static IGraphicalEditPart getEntityContainerCompartmentPart(IGraphicalEditPart diagramPart) {
        return child(diagramPart, EntityContainerEntityContainerCompartmentEditPart.VISUAL_ID);
    }

    public static IGraphicalEditPart getTypeContainerCompartmentPart(IGraphicalEditPart diagramPart) {
        return child(diagramPart, TypeContainerTypeContainerCompartmentEditPart.VISUAL_ID);
    }

    /**
     * Collects the parts below the parent whose view matches, going down into the views the match allows.
     */
    public static void findAllChildEditParts(EditPart parent, IMatchModel match, List<IGraphicalEditPart> founds) {
        if (parent == null) {
            return;
        }
        for (Object child : parent.getChildren()) {
            // Checked before each child. With findAllModels false, the walk ends as soon as the
            // list holds anything, including entries the caller passed in or matches found in an
            // earlier sibling's subtree.
            if (!match.findAllModels() && !founds.isEmpty()) {
                return;
            }
            if (!(child instanceof IGraphicalEditPart)) {
                continue;
            }
            IGraphicalEditPart part = (IGraphicalEditPart) child;
            View view = part.getNotationView();
            // The contains check keeps a part from being added twice when a caller reuses one list
            // across several searches.
            if (match.isMatch(view.getElement(), view.getType()) && !founds.contains(part)) {
                founds.add(part);
            }
            // A matched part is still descended into, so matches nested below it are collected
            // too.
            if (match.needProcessChild(view)) {
                findAllChildEditParts(part, match, founds);
            }
        }
    }

    private static List<IGraphicalEditPart> find(EditPart parent, final EObject model, int visualID) {
        // Matching compares the view type string with equals and the model object by identity, so
        // an equal but distinct object is not found.
        final String type = ERmodelVisualIDRegistry.getType(visualID);
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        findAllChildEditParts(parent, new AbstractMatchModel() {

            public boolean isMatch(EObject element, String viewType) {
                return type.equals(viewType) && element == model;
            }
        }, founds);
        return founds;
    }

    private static IMatchModel matchAny(final EObject model) {
        return new AbstractMatchModel() {

            public boolean isMatch(EObject element, String viewType) {
                // Accepts any non-compartment view of the model whose type starts with "300", so
                // one type can yield several parts, for example one per node that shows it.
                return element == model && !ERmodelVisualIDRegistry.isCompartmentVisualID(
                        ERmodelVisualIDRegistry.getVisualID(viewType)) && viewType.startsWith("300"); //$NON-NLS-1$
            }

            @Override
            public boolean needProcessChild(View view) {
                return !view.getType().startsWith("30"); //$NON-NLS-1$
            }
        };
    }

    private static IGraphicalEditPart child(IGraphicalEditPart parent, int visualID) {
        List<IGraphicalEditPart> founds = new ArrayList<IGraphicalEditPart>();
        final String type = ERmodelVisualIDRegistry.getType(visualID);
        findAllChildEditParts(parent, new AbstractMatchModel() {

            public boolean isMatch(EObject element, String viewType) {
                return type.equals(viewType);
            }
        }, founds);
        // The walk uses the default settings, so it collects every match at any depth and returns
        // the first in depth-first order, or null when there is none.
        return founds.isEmpty() ? null : founds.get(0);
    }
}
