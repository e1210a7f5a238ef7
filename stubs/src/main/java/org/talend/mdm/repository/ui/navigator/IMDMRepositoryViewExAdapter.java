// Stand-in for the community MDM repository view's ExAdapter contract: the edited item of a part and the branch combo.
package org.talend.mdm.repository.ui.navigator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.talend.core.model.properties.Item;

public interface IMDMRepositoryViewExAdapter {

    Item getItem(IWorkbenchPart part);

    void createBranchPartControl(Composite parent);

    void refreshBranchPartControl();
}
