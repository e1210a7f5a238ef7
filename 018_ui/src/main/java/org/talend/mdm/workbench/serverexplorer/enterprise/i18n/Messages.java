/*
 * Fills each public static String field with the same-named key from the messages bundle, once,
 * when the class loads.
 */
package org.talend.mdm.workbench.serverexplorer.enterprise.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings of the enterprise server explorer plug-in.
 */
public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.talend.mdm.workbench.serverexplorer.enterprise.i18n.messages"; //$NON-NLS-1$

    public static String ServerExplorer_ViewMatchLog;

    public static String MDMServerMatchLogMessageConsole_title;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
