// Stand-in for the community repository's ExAdapter contract of the user-security cell editor: its combo items.
package org.talend.mdm.repository.ui.widgets;

public interface IUserSecurityComboBoxDialogCellEditorExAdapter {

    void init(UserSecurityComboBoxDialogCellEditor cellEditor);
}
