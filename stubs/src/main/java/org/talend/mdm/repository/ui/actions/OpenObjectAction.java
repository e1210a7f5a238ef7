// Stand-in for the community repository's action that opens the selected objects in their editors (the input and
// editor id come from each object's node configuration).
package org.talend.mdm.repository.ui.actions;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.IRepositoryNodeConfiguration;
import org.talend.mdm.repository.extension.RepositoryNodeConfigurationManager;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

public class OpenObjectAction extends AbstractRepositoryAction {

    private static final Logger LOG = Logger.getLogger(OpenObjectAction.class);

    private List<Object> selObjects;

    public OpenObjectAction() {
        super("Open"); //$NON-NLS-1$
    }

    public void setSelObjects(List<Object> selObjects) {
        this.selObjects = selObjects;
    }

    @Override
    public String getGroupName() {
        return "group.open"; //$NON-NLS-1$
    }

    @Override
    protected void doRun() {
        List<Object> objects = selObjects != null ? selObjects : getSelectedObject();
        for (Object obj : objects) {
            IRepositoryViewObject viewObj = (IRepositoryViewObject) obj;
            IRepositoryNodeConfiguration conf = RepositoryNodeConfigurationManager.getConfiguration(viewObj);
            IRepositoryViewEditorInput input = conf == null ? null : conf.getActionProvider().getOpenEditorInput(viewObj);
            if (input != null) {
                try {
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(input, input.getEditorId());
                } catch (PartInitException e) {
                    LOG.error(e.getMessage(), e);
                }
            }
        }
    }
}
