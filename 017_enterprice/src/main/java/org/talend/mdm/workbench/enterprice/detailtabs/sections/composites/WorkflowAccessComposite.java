/*
 * Shows workflow access rules as a three-column table of role, workflow and access right, edited
 * through read-only combo boxes. The role and workflow holders come in through the parameter array
 * given to the base composite, and initParameters stores them. New rows, paste checks and the cell
 * modifier all draw on those holders. A checkbox below the table supplies the "recursively" flag.
 * The rows live in the inherited infos list, which getWorkflowAccessInfos copies out.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.composites;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;
import com.amalto.workbench.models.infoextractor.IAllWorkflowHolder;
import com.amalto.workbench.providers.ColumnTextExtractor;
import com.amalto.workbench.providers.CommonTableLabelProvider;
import com.amalto.workbench.widgets.composites.ComplexAnnotaionInfoComposite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.commmon.util.core.ICoreConstants;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessInfo;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.providers.WorkflowAccessInfoCellModifier;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class WorkflowAccessComposite extends ComplexAnnotaionInfoComposite<WorkflowAccessInfo> implements
        IWorkflowAccessViewerProvider {

    private Button chkRecursivelyButton;

    private IAllRolesHolder allRolesHolder;

    private IAllWorkflowHolder allWorkflowHolder;

    private ComboBoxCellEditor rolesCellEditor;

    private ComboBoxCellEditor workflowCellEditor;

    private ComboBoxCellEditor rightsCellEditor;

    public WorkflowAccessComposite(Composite parent, int style, IAllRolesHolder allRolesHolder,
            IAllWorkflowHolder allWorkflowHolder, BasePropertySection section) {
        // The holders travel in an Object array and reach the fields only through initParameters.
        super(parent, style, new Object[] { allRolesHolder, allWorkflowHolder }, section);
    }

    public WorkflowAccessComposite(Composite parent, int style, IAllRolesHolder allRolesHolder,
            IAllWorkflowHolder allWorkflowHolder) {
        // Same as above but with no section, so the cell modifier later receives a null section.
        super(parent, style, new Object[] { allRolesHolder, allWorkflowHolder }, null);
    }

    @Override
    public ComboBoxCellEditor getRolesCellEditor() {
        return rolesCellEditor;
    }

    @Override
    public ComboBoxCellEditor getWorkflowCellEditor() {
        return workflowCellEditor;
    }

    @Override
    public Viewer getViewer() {
        return tvInfos;
    }

    public WorkflowAccessInfo[] getWorkflowAccessInfos() {
        // Returns a new array, so callers cannot change the table's list through it.
        return infos.toArray(new WorkflowAccessInfo[0]);
    }

    public boolean isRecursively() {
        return chkRecursivelyButton.getSelection();
    }

    @Override
    protected ITableLabelProvider getLabelProviderForViewer() {
        // Extractor order matches the column order built in fillColumnsInTree: role, workflow,
        // access right.
        return new CommonTableLabelProvider(new ColumnTextExtractor[] { new ColumnTextExtractor("getRole"), //$NON-NLS-1$
                new ColumnTextExtractor("getWorkflow"), new ColumnTextExtractor("getAccessright") //$NON-NLS-1$ //$NON-NLS-2$
                });
    }

    @Override
    protected void createExtentArea() {
        chkRecursivelyButton = new Button(this, SWT.CHECK);
        // Recursive application starts switched on.
        chkRecursivelyButton.setSelection(true);
        chkRecursivelyButton.setText(Messages.WorkflowAccessXX_SetRoleRecursively);
    }

    @Override
    protected void createTopExtentArea() {
    }

    @Override
    protected void fillColumnsInTree(Tree tree) {
        // Widths 150, 300 and 200 give the workflow column the most room.
        TreeColumn colRoles = new TreeColumn(tree, SWT.NONE);
        colRoles.setWidth(150);
        colRoles.setText(Messages.WorkflowAccessXX_Roles);
        colRoles.setImage(nillableColImage);

        TreeColumn colWorkflow = new TreeColumn(tree, SWT.NONE);
        colWorkflow.setWidth(300);
        colWorkflow.setText(Messages.WorkflowAccessXX_Workflow);
        colWorkflow.setImage(nillableColImage);

        TreeColumn colAccessRights = new TreeColumn(tree, SWT.NONE);
        colAccessRights.setWidth(200);
        colAccessRights.setText(Messages.WorkflowAccessXX_AccessRights);
        colAccessRights.setImage(nillableColImage);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected WorkflowAccessInfo createDefaultInfoObj() {
        // With no roles or no workflows there is nothing valid to fill in, so null is returned
        // instead of a row.
        if (allRolesHolder.hasRole() && allWorkflowHolder.hasWorkflow()) {
            // Assumes the viewer input is the List of WorkflowAccessInfo rows.
            List<WorkflowAccessInfo> input = (List<WorkflowAccessInfo>) getViewer().getInput();
            Set<String> rolesUsed = new HashSet<String>();
            for (WorkflowAccessInfo winfo : input) {
                rolesUsed.add(winfo.getRole());
            }
            String[] allRoles = allRolesHolder.getAllRoles();
            String role = allRoles[0];
            // Picks the first role not yet used by any row; for roles A, B, C with rows for A and
            // B it picks C, and if all are used it falls back to A.
            for (String candidate : allRoles) {
                if (!rolesUsed.contains(candidate)) {
                    role = candidate;
                    break;
                }
            }
            // Workflow and access right always default to the first entry of their lists.
            return new WorkflowAccessInfo(role, allWorkflowHolder.getAllWorkflows()[0], ICoreConstants.WORKFLOW_ACCESSES[0]);
        } else {
            return null;
        }
    }

    @Override
    protected boolean validateBeforePaste(WorkflowAccessInfo copyedObj) {
        // A copied row is pasted only if its role and workflow both exist in the current lists;
        // the access right is not checked.
        if (Arrays.asList(allRolesHolder.getAllRoles()).contains(copyedObj.getRole())
                && Arrays.asList(allWorkflowHolder.getAllWorkflows()).contains(copyedObj.getWorkflow())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected WorkflowAccessInfo cloneCopyedObj(WorkflowAccessInfo copyedObj) {
        // Builds a new object so the pasted row does not share state with the copied one.
        return new WorkflowAccessInfo(copyedObj.getRole(), copyedObj.getWorkflow(), copyedObj.getAccessright());
    }

    @Override
    protected String[] getColumnProperties() {
        return WorkflowAccessInfoCellModifier.COLPROPS;
    }

    @Override
    protected CellEditor[] getCellEditors() {
        // Editors are created once and reused on later calls.
        if (rolesCellEditor == null) {
            // The role and workflow combos start with no items.
            rolesCellEditor = new ComboBoxCellEditor(tvInfos.getTree(), new String[0], SWT.READ_ONLY);
        }
        if (workflowCellEditor == null) {
            workflowCellEditor = new ComboBoxCellEditor(tvInfos.getTree(), new String[0], SWT.READ_ONLY);
        }
        if (rightsCellEditor == null) {
            // Only the access-right combo gets its items here, from the fixed WORKFLOW_ACCESSES
            // list.
            rightsCellEditor = new ComboBoxCellEditor(tvInfos.getTree(), ICoreConstants.WORKFLOW_ACCESSES, SWT.READ_ONLY);
        }
        // Array order must match the columns and column properties: role, workflow, rights.
        return new CellEditor[] { rolesCellEditor, workflowCellEditor, rightsCellEditor };
    }

    @Override
    protected ICellModifier getCellModifier() {
        WorkflowAccessInfoCellModifier modifier = new WorkflowAccessInfoCellModifier(this, allRolesHolder, allWorkflowHolder,
                ICoreConstants.WORKFLOW_ACCESSES);
        modifier.setSection(section);
        return modifier;
    }

    @Override
    protected void initParameters(Object parameters[]) {
        // Starts each composite with an empty row list.
        infos = new ArrayList<WorkflowAccessInfo>();
        // Parameters are matched by type, not position; one object implementing both interfaces
        // would fill both fields.
        for (Object eachParamerter : parameters) {
            if (eachParamerter instanceof IAllRolesHolder) {
                allRolesHolder = (IAllRolesHolder) eachParamerter;
            }
            if (eachParamerter instanceof IAllWorkflowHolder) {
                allWorkflowHolder = (IAllWorkflowHolder) eachParamerter;
            }
        }
    }
}
