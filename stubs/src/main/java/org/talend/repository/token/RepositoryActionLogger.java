// Stand-in for the community studio's action usage log: each repository action run is logged.
package org.talend.repository.token;

import org.apache.log4j.Logger;

public final class RepositoryActionLogger {

    private static final Logger LOG = Logger.getLogger(RepositoryActionLogger.class);

    private RepositoryActionLogger() {
    }

    public static void logAction(String actionClassName) {
        LOG.info("action run: " + actionClassName); //$NON-NLS-1$
    }
}
