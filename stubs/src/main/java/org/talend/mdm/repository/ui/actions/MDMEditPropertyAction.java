// Stand-in for the community MDM repository view's "edit properties" action: opens the edit wizard of the selected
// object.
package org.talend.mdm.repository.ui.actions;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;

public abstract class MDMEditPropertyAction extends AbstractRepositoryAction {

    protected MDMEditPropertyAction() {
        super("Edit properties"); //$NON-NLS-1$
    }

    protected abstract Wizard getEditWizard(IRepositoryViewObject viewObject);

    @Override
    public String getGroupName() {
        return "group.edit"; //$NON-NLS-1$
    }

    @Override
    protected void doRun() {
        for (Object obj : getSelectedObject()) {
            if (obj instanceof IRepositoryViewObject) {
                new WizardDialog(getShell(), getEditWizard((IRepositoryViewObject) obj)).open();
            }
        }
    }
}
