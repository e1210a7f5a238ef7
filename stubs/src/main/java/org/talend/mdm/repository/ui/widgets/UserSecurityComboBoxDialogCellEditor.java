// Stand-in for the community repository's cell editor of a user-security value (a combo with a dialog button): the
// combo offers the items its ExAdapter sets.
package org.talend.mdm.repository.ui.widgets;

import com.amalto.workbench.exadapter.ExAdapterManager;

public class UserSecurityComboBoxDialogCellEditor {

    private String[] items = new String[0];

    public UserSecurityComboBoxDialogCellEditor() {
        IUserSecurityComboBoxDialogCellEditorExAdapter exAdapter = ExAdapterManager.getAdapter(this,
                IUserSecurityComboBoxDialogCellEditorExAdapter.class);
        if (exAdapter != null) {
            exAdapter.init(this);
        }
    }

    public void setItems(String[] items) {
        this.items = items.clone();
    }

    public String[] getItems() {
        return items.clone();
    }
}
