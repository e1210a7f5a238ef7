/*
 * Supplies the edit parts of ER diagram views through an anonymous subclass of the generated
 * factory. The view's visual ID picks a customised part for eight kinds of view. Every other view,
 * and any model that is not a view, goes to the generated factory. The provider only answers
 * creation requests that the default provider accepts and whose view belongs to a diagram shown by
 * a CustomERmodelDiagramEditor. It finds that editor first through FigureHelper's current editor
 * and otherwise by scanning the open editors of the workbench.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.providers;

import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.gmf.runtime.diagram.ui.services.editpart.CreateGraphicEditPartOperation;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.gmf.tooling.runtime.providers.DefaultEditPartProvider;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomComplexType2EditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomElementEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomElementRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomEntity2EditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomComplexTypeEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomEntityContainerEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomSimpleType2EditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomTypeElementEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramEditor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ERmodelEditPartFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.IFKReferEntityModelRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ModelContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * The edit parts of an ER diagram with the customised entity node, its fields, its complex type and the foreign-key
 * edge, and the type, field and container parts that hand their model's changes to the sync processors; the other
 * parts are the generated ones.
 */
public class CustomEditPartProvider extends DefaultEditPartProvider {

    /**
     * The factory goes to DefaultEditPartProvider together with the generated typed visual-ID
     * registry and the diagram's model ID, which the default provider checks views against before
     * this factory is asked.
     */
    public CustomEditPartProvider() {
        super(new ERmodelEditPartFactory() {

            @Override
            public EditPart createEditPart(EditPart context, Object model) {
                // Models that are not views skip the switch and fall through to the generated
                // factory.
                if (model instanceof View) {
                    // The visual ID is derived from the view's type. A view whose ID has no case
                    // here reaches the default branch and gets the generated part.
                    switch (ERmodelVisualIDRegistry.getVisualID((View) model)) {
                    case Entity2EditPart.VISUAL_ID:
                        return new CustomEntity2EditPart((View) model);
                    case ComplexType2EditPart.VISUAL_ID:
                        return new CustomComplexType2EditPart((View) model);
                    case ElementEditPart.VISUAL_ID:
                        return new CustomElementEditPart((View) model);
                    // The foreign-key edge from a field to its referenced entity gets the
                    // customised edge part.
                    case IFKReferEntityModelRefFKEntityEditPart.VISUAL_ID:
                        return new CustomElementRefFKEntityEditPart((View) model);
                    // the parts that hand their model's changes to the sync processors
                    case CustomTypeElementEditPart.VISUAL_ID:
                        return new CustomTypeElementEditPart((View) model);
                    case CustomComplexTypeEditPart.VISUAL_ID:
                        return new CustomComplexTypeEditPart((View) model);
                    case CustomSimpleType2EditPart.VISUAL_ID:
                        return new CustomSimpleType2EditPart((View) model);
                    case CustomEntityContainerEditPart.VISUAL_ID:
                        return new CustomEntityContainerEditPart((View) model);
                    default:
                        break;
                    }
                }
                // Reached for non-view models and for visual IDs that have no custom part.
                return super.createEditPart(context, model);
            }
        }, ERmodelVisualIDRegistry.TYPED_INSTANCE, ModelContainerEditPart.MODEL_ID);
    }

    /** Only the diagram of the custom editor, which has the layers the custom parts draw on. */
    @Override
    public boolean provides(IOperation operation) {
        // This is the active workbench diagram editor, or else the editor last registered by a
        // CustomERmodelDiagramEditor. It may be some other kind of diagram editor, or null.
        DiagramEditor editor = FigureHelper.getDiagramEditor();
        // The default check comes first, so the cast below only meets operations that the default
        // provider already accepted as graphic edit-part creations.
        if (!super.provides(operation)) {
            return false;
        }
        Diagram diagram = ((CreateGraphicEditPartOperation) operation).getView().getDiagram();
        // The quick path compares diagrams by identity. When the current editor is another kind,
        // shows another diagram or is null, the workbench scan decides.
        return (editor instanceof CustomERmodelDiagramEditor && editor.getDiagram() == diagram)
                || isOpenInCustomEditor(diagram);
    }

    /**
     * True when an editor that already exists, in any window and page, is a
     * CustomERmodelDiagramEditor showing exactly this diagram object.
     */
    private static boolean isOpenInCustomEditor(Diagram diagram) {
        // Without a running workbench, no editor can be showing the diagram.
        if (!PlatformUI.isWorkbenchRunning()) {
            return false;
        }
        for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
            for (IWorkbenchPage page : window.getPages()) {
                for (IEditorReference ref : page.getEditorReferences()) {
                    // Passing false keeps editors that were never restored from being created;
                    // they yield null and are skipped.
                    IEditorPart part = ref.getEditor(false);
                    if (part instanceof CustomERmodelDiagramEditor && ((DiagramEditor) part).getDiagram() == diagram) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
