/*
 * Holds the workflow plugin's localized strings: the static block has NLS fill each public static
 * String field below from the bundle entry with the same name.
 */
package org.talend.mdm.studio.workflow.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.talend.mdm.studio.workflow.i18n.messages"; //$NON-NLS-1$

    public static String Export2MDMServerHandler_title;

    public static String Export2MDMServerHandler_openWorkflow;

    public static String Export2MDMServerHandler_openWorkflowAndFocus;

    public static String Export2MDMServerHandler_successfulDeployment;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
