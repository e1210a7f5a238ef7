/*
 * Lists role names in a one-column tree and lets each row be switched to another role through a
 * read-only combo. New and pasted rows come only from the holder's roles and never repeat a role
 * already in the table. The holder goes to the base class in the parameters array and is picked
 * out by initParameters, and infos is the list the table shows. A changed row is replaced in
 * infos, the viewer refreshed and the owning section autocommitted when there is one.
 * isRoleRecursively reports the check box, which starts selected.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.composites;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;
import com.amalto.workbench.widgets.composites.ComplexAnnotaionInfoComposite;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

/**
 * Table of role names picked among the holder's roles, with a "recursive" check box.
 */
public class RoleAccessComposite extends ComplexAnnotaionInfoComposite<String> {

    private static final String COL_PROP_ROLE = "role"; //$NON-NLS-1$

    private Button chkRecursivelyButton;

    private IAllRolesHolder allRolesHolder;

    private ComboBoxCellEditor rolesCellEditor;

    public RoleAccessComposite(Composite parent, int style, IAllRolesHolder allRolesHolder, BasePropertySection section) {
        super(parent, style, new Object[] { allRolesHolder }, section);
    }

    public String[] getInfos() {
        return infos.toArray(new String[0]);
    }

    public boolean isRoleRecursively() {
        // False when the check box was never built.
        return chkRecursivelyButton != null && chkRecursivelyButton.getSelection();
    }

    @Override
    protected void initParameters(Object[] parameters) {
        // infos starts as a new empty list; parameters that are not role holders are ignored, and
        // with several holders the last one wins.
        infos = new ArrayList<String>();
        for (Object eachParameter : parameters) {
            if (eachParameter instanceof IAllRolesHolder) {
                allRolesHolder = (IAllRolesHolder) eachParameter;
            }
        }
    }

    @Override
    protected void createExtentArea() {
        chkRecursivelyButton = new Button(this, SWT.CHECK);
        chkRecursivelyButton.setSelection(true);
        chkRecursivelyButton.setText(Messages.RoleAccessComposite_SetRoleRecursively);
    }

    @Override
    protected void createTopExtentArea() {
    }

    @Override
    protected void fillColumnsInTree(Tree tree) {
        TreeColumn colRoles = new TreeColumn(tree, SWT.NONE);
        colRoles.setWidth(300);
        colRoles.setText(Messages.RoleAccessComposite_Roles);
        colRoles.setImage(nillableColImage);
    }

    @Override
    protected ITableLabelProvider getLabelProviderForViewer() {
        return new RoleLabelProvider();
    }

    /**
     * The first role not yet in the table, or null when every role is there.
     */
    @Override
    protected String createDefaultInfoObj() {
        // Example: with roles A, B, C and rows A and C, the result is B; with all three rows
        // present, it is null.
        for (String eachRole : allRolesHolder.getAllRoles()) {
            if (!infos.contains(eachRole)) {
                return eachRole;
            }
        }
        return null;
    }

    @Override
    protected boolean validateBeforePaste(String copyedObj) {
        // A paste is accepted only for a known role not yet in the table, so rows stay unique.
        return Arrays.asList(allRolesHolder.getAllRoles()).contains(copyedObj) && !infos.contains(copyedObj);
    }

    @Override
    protected String cloneCopyedObj(String copyedObj) {
        // Strings are immutable, so the copied value itself serves as the clone.
        return copyedObj;
    }

    @Override
    protected String[] getColumnProperties() {
        return new String[] { COL_PROP_ROLE };
    }

    @Override
    protected CellEditor[] getCellEditors() {
        if (rolesCellEditor == null) {
            // Built once with no items; canModify loads the current roles each time an edit
            // starts.
            rolesCellEditor = new ComboBoxCellEditor(tvInfos.getTree(), new String[0], SWT.READ_ONLY);
        }
        return new CellEditor[] { rolesCellEditor };
    }

    @Override
    protected ICellModifier getCellModifier() {
        return new ICellModifier() {

            public boolean canModify(Object element, String property) {
                // Items are reloaded before each edit, so the combo lists the roles the holder has
                // at that moment.
                rolesCellEditor.setItems(allRolesHolder.getAllRoles());
                return COL_PROP_ROLE.equals(property);
            }

            public Object getValue(Object element, String property) {
                // The combo works with indexes: the row's role maps to its position among all
                // roles, or -1 when that role is no longer known.
                return Arrays.asList(allRolesHolder.getAllRoles()).indexOf(element);
            }

            public void modify(Object element, String property, Object value) {
                // The tree may pass its widget item instead of the row's role; the role is then
                // read from the item's data.
                Object oldRole = element instanceof Item ? ((Item) element).getData() : element;
                String[] allRoles = allRolesHolder.getAllRoles();
                int index = value instanceof Integer ? (Integer) value : -1;
                int row = infos.indexOf(oldRole);
                // Nothing changes for a non-integer or out-of-range index, a role not found in
                // infos, or the same role picked again. Example: with roles A and B and row A,
                // index 1 makes the row B, while index 0 leaves it.
                if (index < 0 || index >= allRoles.length || row < 0 || allRoles[index].equals(oldRole)) {
                    return;
                }
                // The row is replaced in place, so it keeps its position in the table.
                infos.set(row, allRoles[index]);
                tvInfos.refresh();
                if (section != null) {
                    section.autoCommit();
                }
            }
        };
    }

    private static class RoleLabelProvider extends LabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            // Each row is a role string; with a single column, the column index is not used.
            return String.valueOf(element);
        }
    }
}
