/*
 * Receives SVN notifications and forwards those about workflow files to the proc change event
 * manager. A path is forwarded only if its parent directory is the MDM workflow container and its
 * name is a config, proc or form file. The SVN action code is then translated to a change code
 * passed to handleEvent with true.
 */
package org.talend.mdm.repository.svn.core.workflow;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.talend.mdm.repository.enterprise.core.impl.workflow.ProcChangeEventManager;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.repository.svnprovider.ISvnEventListener;

public class WorkflowSvnEventListener implements ISvnEventListener{

    WorkflowHelper helper = WorkflowHelper.getInstance();
    
    private File wfFolder;
    
    private ProcChangeEventManager changeEventManager = ProcChangeEventManager.getInstance();
    
    /**
     * Resolved on the first notification and cached, so later calls reuse the same directory.
     */
    private File getMDMWorkflowContainer() {
        if (wfFolder == null) {
            wfFolder = helper.getMWorkflowContainer().getLocation().toFile();
        }
        return wfFolder;
    }

    public void onNotify(int action, String path) {
        File changedFile = new File(path);
        // Only direct children of the container match; files in its subfolders are ignored.
        if(changedFile.getParentFile().equals(getMDMWorkflowContainer())){
            String fileName = changedFile.getName();
            if(helper.isConfigFile(fileName)||helper.isProcFile(fileName)||helper.isFormFile(fileName)){
                // The bare file name is mapped back to the workspace file.
                IFile iFile = helper.getMDMFile(fileName);
                // Actions 10, 8 and 9 become codes 4, 2 and 1; any other action sends no event.
                if (action == 10) {
                    changeEventManager.handleEvent(iFile, 4, true);
                } else if (action == 8) {
                    changeEventManager.handleEvent(iFile, 2, true);
                } else if (action == 9) {
                    changeEventManager.handleEvent(iFile, 1, true);
                }
            }
        }
    }

}
