// Stand-in for the workflow studio's workbench advisor: its pre-startup initialises the workspace, then starts the
// engine.
package org.telnevio.studio.application;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BonitaStudioWorkbenchAdvisor {

    private static final Log LOG = LogFactory.getLog(BonitaStudioWorkbenchAdvisor.class);

    public void preStartup() {
        doInitWorkspace();
        doStartEngine();
    }

    protected void doInitWorkspace() {
        // the studio's own initialisation; the MDM studio replaces it
    }

    protected void doStartEngine() {
        LOG.info("workflow engine client started");
    }
}
