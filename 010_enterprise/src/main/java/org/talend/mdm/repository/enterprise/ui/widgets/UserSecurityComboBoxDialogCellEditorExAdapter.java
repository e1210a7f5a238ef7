/*
 * Sets the user security cell editor's combo items to a one-element array holding the user_var
 * text. The field is static and not final, so every instance reads the same value.
 */
package org.talend.mdm.repository.enterprise.ui.widgets;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import org.talend.mdm.repository.ui.widgets.IUserSecurityComboBoxDialogCellEditorExAdapter;
import org.talend.mdm.repository.ui.widgets.UserSecurityComboBoxDialogCellEditor;

public class UserSecurityComboBoxDialogCellEditorExAdapter extends
		DefaultExAdapter<UserSecurityComboBoxDialogCellEditor> implements
		IUserSecurityComboBoxDialogCellEditorExAdapter {

	private static String user_var = "${user_context}...";

	/**
	 * Builds a new array on each call, so editors never share one items array.
	 */
	public void init(UserSecurityComboBoxDialogCellEditor cellEditor) {
		cellEditor.setItems(new String[] { user_var });
	};
}
