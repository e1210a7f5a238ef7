package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IStartup;

/**
 * Registers the {@link WorkflowResourceListener} with the workspace at start-up, so changes of the workflow studio's
 * files reach the sync. Without the running platform there is no workspace to listen to.
 */
public class WorkflowSyncStartup implements IStartup {

    public void earlyStartup() {
        if (Platform.isRunning()) {
            ResourcesPlugin.getWorkspace().addResourceChangeListener(new WorkflowResourceListener(),
                    IResourceChangeEvent.POST_CHANGE);
        }
    }
}
