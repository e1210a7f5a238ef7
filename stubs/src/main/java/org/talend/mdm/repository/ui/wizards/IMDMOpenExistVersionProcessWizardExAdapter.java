// Stand-in for the community repository's ExAdapter contract of the open-another-version wizard.
package org.talend.mdm.repository.ui.wizards;

import org.talend.core.model.repository.IRepositoryViewObject;

public interface IMDMOpenExistVersionProcessWizardExAdapter {

    boolean canOpen(IRepositoryViewObject viewObject, String originalVersion);

    boolean performFinish(boolean createNewVersion);
}
