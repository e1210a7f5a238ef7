/*
 * Makes the role, workflow and access-right columns of a table of WorkflowAccessInfo rows editable
 * through combo cell editors. For each column property, the constructor registers an index
 * extractor that finds the row's current value among the allowed choices. It also registers a
 * value modifier that writes the chosen value back through the row's setter. Role and workflow
 * choices come from the holders, and access rights come from a fixed array. canModify refreshes
 * the role and workflow combo items from the holders just before editing, and getViewer takes the
 * viewer from the viewer provider.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.providers;

import com.amalto.workbench.models.infoextractor.IAllRolesHolder;
import com.amalto.workbench.models.infoextractor.IAllWorkflowHolder;
import com.amalto.workbench.providers.ArrayComboCellEditorIndexExtractor;
import com.amalto.workbench.providers.ArrayComboCellEditorValueModifier;
import com.amalto.workbench.providers.CommonTableCellModifier;
import com.amalto.workbench.providers.InfoHolderComboCellEditorIndexExtractor;
import com.amalto.workbench.providers.InfoHolderComboCellEditorValueModifier;

import java.util.Arrays;

import org.eclipse.jface.viewers.Viewer;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.composites.IWorkflowAccessViewerProvider;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessInfo;

public class WorkflowAccessInfoCellModifier extends CommonTableCellModifier<WorkflowAccessInfo> {
    private IWorkflowAccessViewerProvider workflowAccessViewerProvider;
    
    private IAllRolesHolder allRolesHolder;

    private IAllWorkflowHolder allWorkflowHolder;

    public static final String COL_PROP_ROLE = "role";

    public static final String COL_PROP_WORKFLOW = "workflow";

    public static final String COL_PROP_ACCESSRIGHTS = "accessrights";

    /**
     * Lists the only properties canModify accepts.
     */
    public static final String[] COLPROPS = new String[] { COL_PROP_ROLE, COL_PROP_WORKFLOW, COL_PROP_ACCESSRIGHTS };

    public WorkflowAccessInfoCellModifier(IWorkflowAccessViewerProvider workflowAccessViewerProvider, IAllRolesHolder allRolesHolder, IAllWorkflowHolder allWorkflowHolder,
            String[] allAccessRights){
        this.workflowAccessViewerProvider = workflowAccessViewerProvider;
        this.allRolesHolder = allRolesHolder;
        this.allWorkflowHolder = allWorkflowHolder;
        
        // The string arguments name methods of the holders and of WorkflowAccessInfo, so they must
        // match getAllRoles, getAllWorkflows and the row getters and setters.
        prop2ValueIndexExtractor.put(COL_PROP_ROLE, new InfoHolderComboCellEditorIndexExtractor(allRolesHolder,
                "getAllRoles", "getRole"));
        prop2ValueIndexExtractor.put(COL_PROP_WORKFLOW, new InfoHolderComboCellEditorIndexExtractor(allWorkflowHolder,
                "getAllWorkflows", "getWorkflow"));
        prop2ValueIndexExtractor.put(COL_PROP_ACCESSRIGHTS, new ArrayComboCellEditorIndexExtractor(allAccessRights,
                "getAccessright"));

        prop2ValueModifier.put(COL_PROP_ROLE, new InfoHolderComboCellEditorValueModifier(allRolesHolder, "getAllRoles",
                "setRole", "getRole"));
        prop2ValueModifier.put(COL_PROP_WORKFLOW, new InfoHolderComboCellEditorValueModifier(allWorkflowHolder, "getAllWorkflows",
                "setWorkflow", "getWorkflow"));
        prop2ValueModifier.put(COL_PROP_ACCESSRIGHTS, new ArrayComboCellEditorValueModifier(allAccessRights,
                "setAccessright", "getAccessright"));
    }

    public boolean canModify(Object element, String property) {
        // Reloads the role and workflow items each time an edit starts, so newly added roles or
        // workflows appear; the access-right combo is not touched here.
        if(Arrays.asList(COLPROPS).contains(property) && element instanceof WorkflowAccessInfo){
            workflowAccessViewerProvider.getRolesCellEditor().setItems(this.allRolesHolder.getAllRoles());
            workflowAccessViewerProvider.getWorkflowCellEditor().setItems(this.allWorkflowHolder.getAllWorkflows());
            return true;
        }
        
        return false;
    }

    @Override
    protected Viewer getViewer() {
        return workflowAccessViewerProvider.getViewer();
    }
}
