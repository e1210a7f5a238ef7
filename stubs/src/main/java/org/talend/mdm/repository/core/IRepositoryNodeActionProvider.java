// Stand-in for the community MDM repository view's node action provider (extension point org.talend.mdm.repository.actionProvider).
package org.talend.mdm.repository.core;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.navigator.CommonViewer;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

public interface IRepositoryNodeActionProvider {

    void initCommonViewer(CommonViewer commonViewer);

    List<AbstractRepositoryAction> getActions(IRepositoryViewObject viewObj);

    AbstractRepositoryAction getOpenAction(IRepositoryViewObject viewObj);

    IRepositoryViewEditorInput getOpenEditorInput(IRepositoryViewObject viewObj);

    void setRepositoryViewGlobalActionHandler(IRepositoryViewGlobalActionHandler repositoryViewGlobalActionHandler);

    void updateSelection(IStructuredSelection selection);
}
