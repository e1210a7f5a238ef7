/*
 * Repository action that generates a default process for the selected workflow. doRun checks for
 * required jars, asks the user to pick an entity in an XPath dialog, and confirms both the
 * generation and any overwrite. It derives the process name from the entity and the workflow
 * label, then generates the process with the workflow's pool name and version. Afterwards it
 * refreshes the process node in the repository view and opens the new process. The action is
 * hidden when more than one object is selected.
 */
package org.talend.mdm.repository.enterprise.ui.actions.workflow;

import com.amalto.workbench.dialogs.datamodel.EntitySelectionFilter;
import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;
import com.amalto.workbench.service.MissingJarService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.ui.actions.OpenObjectAction;
import org.talend.mdm.repository.ui.dialogs.xpath.XpathSelectDialog2;
import org.talend.mdm.repository.ui.navigator.MDMRepositoryView;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class MDMGenerateWorkflowDefaultTransformerAction extends AbstractRepositoryAction {

    private static Log log = LogFactory.getLog(MDMGenerateWorkflowDefaultTransformerAction.class);

    public MDMGenerateWorkflowDefaultTransformerAction() {
        super(MessagesE.MDMGenerateXX_GenerateWCProcess);
        this.setImageDescriptor(ImageCache.getImage(EImage.WORKFLOW_PROCESS.getPath()));
    }

    @Override
    protected void doRun() {
        // check for missing jar
        boolean checkMissingJar=MissingJarService.getInstance().checkMissingJar(true);
        // If the missing-jar check fails, the action stops before any dialog is shown.
        if(!checkMissingJar)
            return;
        
        // Only the first selected object is used, and it must be a repository view object.
        // isVisible hides the action for multi-selections, which keeps this consistent.
        IRepositoryViewObject selectObj = (IRepositoryViewObject) getSelectedObject().get(0);
        String version = selectObj.getVersion();
        // Assumes an active window, page and part exist; the part's site is handed to the entity
        // dialog.
        IWorkbenchPartSite site = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite();
        XpathSelectDialog2 dlg = new XpathSelectDialog2(getShell(), null,
                MessagesE.MDMGenerateWorkflowDefaultTransformerAction_selectEntity, site, false, null, false,
                new EntitySelectionFilter());
        if (dlg.open() == IDialogConstants.OK_ID) {

            boolean isOK = MessageDialog.openQuestion(getShell(),
                    MessagesE.MDMGenerateWorkflowDefaultTransformerAction_GenerateProcess,
                    MessagesE.MDMGenerateWorkflowDefaultTransformerAction_ConfirmGenerateProcess);
            if (isOK) {
                String dataModelName = dlg.getDataModelName();
                String entityName = dlg.getEntityName();
                String workflowName = selectObj.getLabel();
                // The name is computed before the overwrite check, so the same name is used both
                // to confirm the overwrite and to find the generated process afterwards.
                String processName= WorkflowUtilEx.getDefaultProcessName(entityName,workflowName);
                //check if process exist
                if(!WorkflowUtilEx.confirmOverwriteProcess(processName))
                    return;
    
                String pName = WorkflowUtilEx.getPoolName(selectObj);
                WorkflowUtilEx.generateDefaultProcessForWorkflow(dataModelName, entityName, workflowName, pName, version);
                
                MDMRepositoryView.show().refreshRootNode(
                        IServerObjectRepositoryType.TYPE_TRANSFORMERV2);
                openGeneratedProcess(processName);
            }            
        }
    }

    /**
     * Looks the process up by name among processes. If it is found, this runs the open action on a
     * one-element selection; if not, nothing happens.
     */
    private void openGeneratedProcess(String processName) {
        //open process in ui
        IRepositoryViewObject viewObj= RepositoryResourceUtil.findViewObjectByName(
                IServerObjectRepositoryType.TYPE_TRANSFORMERV2, processName);
        if(viewObj!=null){
            OpenObjectAction action = new OpenObjectAction();
            List<Object> selObjects = new ArrayList<Object>();
            selObjects.add(viewObj);
            action.setSelObjects(selObjects);
            action.run();
        }
    }

    public String getGroupName() {
        return "group.common";
    }

    
    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        // Returns false for any multi-selection before the superclass is consulted.
        if(getSelectedObject().size()>1) return false;
        return super.isVisible(viewObj);
    }

   
}
