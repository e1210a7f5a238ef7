// Stand-in for the workflow studio's workbench advisor: its pre-startup runs the pre-startup contributions, initialises
// the workspace, then starts the engine.
package org.telnevio.studio.application;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BonitaStudioWorkbenchAdvisor {

    private static final Log LOG = LogFactory.getLog(BonitaStudioWorkbenchAdvisor.class);

    public void preStartup() {
        for (org.eclipse.core.runtime.IConfigurationElement element : org.eclipse.core.runtime.Platform.getExtensionRegistry()
                .getConfigurationElementsFor(org.telnevio.studio.application.contribution.IPreStartupContribution.EXTENSION_POINT)) {
            try {
                org.telnevio.studio.application.contribution.IPreStartupContribution contribution = (org.telnevio.studio.application.contribution.IPreStartupContribution) element
                        .createExecutableExtension("class"); //$NON-NLS-1$
                if (contribution.canExecute()) {
                    contribution.execute();
                }
            } catch (org.eclipse.core.runtime.CoreException e) {
                LOG.error(e.getMessage(), e);
            }
        }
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
