/*
 * Sends the entity selected in the ER model diagram to a workflow generation service obtained from
 * the global service register. doRun looks up the service and gives it the multi-page editor
 * hosting the diagram. It also gives it the XSD element declaration behind the first selected edit
 * part, then calls the service's doRun inside a repository work unit. If the service is absent or
 * no element declaration is found, nothing is generated.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.actions;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.MultiPageEditorSite;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramEditorPlugin;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.workbench.enterprice.services.IGenerateWorkflowService;
import org.talend.repository.RepositoryWorkUnit;

public class GenerateWorkflowHandler extends DiagramAction {

    public static final String ACTION_ID = "generateWorkflow"; //$NON-NLS-1$

    static final ImageDescriptor IMG_ADD = CustomERmodelDiagramEditorPlugin.getBundledImageDescriptor("/icons/add.gif"); //$NON-NLS-1$

    public GenerateWorkflowHandler(IWorkbenchPart workbenchPart) {
        super(workbenchPart);
        setText(Messages.GenerateWorkflowHandler_Label);
        setId(ACTION_ID);
        setImageDescriptor(IMG_ADD);
    }

    @Override
    protected void doRun(IProgressMonitor progressMonitor) {

        IGenerateWorkflowService generateWorkflowService = (IGenerateWorkflowService) GlobalServiceRegister
                .getDefault().getService(IGenerateWorkflowService.class);
        if (generateWorkflowService != null) {
            // The cast assumes the part's site is a MultiPageEditorSite; any other site type
            // throws ClassCastException.
            generateWorkflowService.setWorkbenchPart(((MultiPageEditorSite) this.getWorkbenchPart().getSite())
                    .getMultiPageEditor());
            XSDElementDeclaration xsdElementDeclaration = getSelectedXSDElementDeclaration();
            // A null result, from an empty selection or a non-declaration XSD component, skips
            // generation entirely.
            if (xsdElementDeclaration != null) {
                generateWorkflowService.setSelectedXSDElementDeclaration(xsdElementDeclaration);
                runRWU(generateWorkflowService);
            }
        }
    }

    /**
     * Runs the workflow generation inside a repository work unit.
     * 
     * @param generateWorkflowService
     */
    private void runRWU(final IGenerateWorkflowService generateWorkflowService) {
        // The unit is given an empty label, and this action is passed as its source.
        RepositoryWorkUnit<Object> rwu = new RepositoryWorkUnit<Object>("", this) { //$NON-NLS-1$

            @Override
            protected void run() {
                generateWorkflowService.doRun();
            }
        };
        rwu.setAvoidUnloadResources(true);
        CoreRuntimePlugin.getInstance().getProxyRepositoryFactory().executeRepositoryWorkUnit(rwu);
    }

    protected XSDElementDeclaration getSelectedXSDElementDeclaration() {
        if (!getSelectedObjects().isEmpty()) {
            // Only the first selected object is used, and it must be an AbstractGraphicalEditPart
            // whose model is a View wrapping an Entity, or a ClassCastException follows.
            View diagramElement = (View) ((AbstractGraphicalEditPart) getSelectedObjects().get(0)).getModel();
            Entity selectedEntity = (Entity) diagramElement.getElement();
            XSDConcreteComponent component = selectedEntity.getXsdElement();
            // Any component that is not an XSDElementDeclaration, including null, yields null.
            if (component != null && component instanceof XSDElementDeclaration) {
                return (XSDElementDeclaration) component;
            }
        }
        return null;
    }

    @Override
    protected Request createTargetRequest() {
        // No GEF request is built; the action works from the selection alone.
        return null;
    }

    @Override
    protected boolean isSelectionListener() {
        return false;
    }

}
