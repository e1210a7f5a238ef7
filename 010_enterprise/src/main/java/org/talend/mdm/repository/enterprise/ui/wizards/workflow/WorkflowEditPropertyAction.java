/*
 * Property-edit action for workflows. It opens a WorkflowEditPropertiesWizard at the object's
 * path, with useLastVersion set to false.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.workflow;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.Wizard;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.ui.actions.MDMEditPropertyAction;

public class WorkflowEditPropertyAction extends MDMEditPropertyAction {

	@Override
	protected Wizard getEditWizard(IRepositoryViewObject viewObject) {
		return new WorkflowEditPropertiesWizard(viewObject, new Path(viewObject.getPath()), false);
	}

}
