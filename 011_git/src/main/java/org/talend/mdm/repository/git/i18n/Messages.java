/*
 * Fills each public static String field from the messages bundle entry whose key matches the field
 * name, when the class is loaded.
 */
package org.talend.mdm.repository.git.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.talend.mdm.repository.git.i18n.messages";//$NON-NLS-1$

    public static String GitCopyToAnotherBranchAction_label;

    public static String GitLockAction_titile;

    public static String GitUnlockAction_title;

    public static String GITSwitchBranchDialog_title;

    public static String GITSwitchBranchDialog_branch;

    /**
     * Takes the item count and the project label; the test expects "Copy 1 item(s) from DEMO".
     */
    public static String GITSwitchBranchDialog_copyMessage;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
