// Stand-in for the workflow studio's log.
package org.telnevio.studio.common.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logs a throwable with its message at error level.
 */
public class BonitaStudioLog {

    private static final Log LOG = LogFactory.getLog(BonitaStudioLog.class);

    public static void error(Throwable t) {
        LOG.error(t.getMessage(), t);
    }
}
