// Stand-in for the community studio's exception handler: the studio logs what it is handed.
package org.talend.commons.ui.runtime.exception;

import org.apache.log4j.Logger;

public final class ExceptionHandler {

    private static final Logger LOG = Logger.getLogger(ExceptionHandler.class);

    private ExceptionHandler() {
    }

    public static void process(Throwable ex) {
        LOG.error(ex.getMessage(), ex);
    }
}
