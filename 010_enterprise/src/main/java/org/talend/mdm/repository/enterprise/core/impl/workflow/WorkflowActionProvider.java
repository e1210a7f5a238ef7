package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.navigator.CommonViewer;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.IRepositoryNodeActionProvider;
import org.talend.mdm.repository.core.IRepositoryViewGlobalActionHandler;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.ExportBOSAction;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.MDMGenerateWorkflowDefaultTransformerAction;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.NewWorkflowAction2;
import org.talend.mdm.repository.enterprise.ui.wizards.workflow.WorkflowEditPropertyAction;
import org.talend.mdm.repository.model.mdmproperties.ContainerItem;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

/**
 * The actions of workflow nodes: "new workflow" on the workflow folder; edit properties (with a new version) and
 * export of the active diagram as a .bar and generation of its default start process on a workflow. A workflow
 * opens on its process file in the workflow studio's project.
 */
public class WorkflowActionProvider implements IRepositoryNodeActionProvider {

    private final AbstractRepositoryAction newWorkflowAction = new NewWorkflowAction2();

    private final AbstractRepositoryAction editPropertyAction = new WorkflowEditPropertyAction();

    private final AbstractRepositoryAction exportBOSAction = new ExportBOSAction();

    private final AbstractRepositoryAction generateTransformerAction = new MDMGenerateWorkflowDefaultTransformerAction();

    private IRepositoryViewGlobalActionHandler globalActionHandler;

    private AbstractRepositoryAction[] allActions() {
        return new AbstractRepositoryAction[] { newWorkflowAction, editPropertyAction, exportBOSAction,
                generateTransformerAction };
    }

    public void initCommonViewer(CommonViewer commonViewer) {
        for (AbstractRepositoryAction action : allActions()) {
            action.initCommonViewer(commonViewer);
        }
    }

    public List<AbstractRepositoryAction> getActions(IRepositoryViewObject viewObj) {
        List<AbstractRepositoryAction> actions = new ArrayList<AbstractRepositoryAction>();
        Item item = viewObj.getProperty().getItem();
        if (item instanceof ContainerItem) {
            actions.add(newWorkflowAction);
        } else if (item instanceof WSWorkflowItem) {
            actions.add(editPropertyAction);
            actions.add(exportBOSAction);
            actions.add(generateTransformerAction);
        }
        return actions;
    }

    /**
     * Workflows open through their editor input (see {@link #getOpenEditorInput}), so there is no open action.
     */
    public AbstractRepositoryAction getOpenAction(IRepositoryViewObject viewObj) {
        return null;
    }

    /**
     * The input on the workflow's process file in the workflow studio's project, or null when it has none.
     */
    public IRepositoryViewEditorInput getOpenEditorInput(IRepositoryViewObject viewObj) {
        IFile procFile = WorkflowUtil.getBonitaProcessFile(viewObj);
        return procFile == null ? null : new WorkflowEditorInput(procFile, viewObj);
    }

    public void setRepositoryViewGlobalActionHandler(IRepositoryViewGlobalActionHandler repositoryViewGlobalActionHandler) {
        this.globalActionHandler = repositoryViewGlobalActionHandler;
    }

    public void updateSelection(IStructuredSelection selection) {
        for (AbstractRepositoryAction action : allActions()) {
            action.selectionChanged(selection);
        }
    }
}
