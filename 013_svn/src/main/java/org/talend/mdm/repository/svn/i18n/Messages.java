/*
 * Holds the localized strings for the SVN actions, dialogs, decorator and tooltips. When the class
 * loads, the static block has NLS fill each public static field from the messages bundle, looking
 * up the key that matches the field's name. The private constructor prevents instances.
 */
package org.talend.mdm.repository.svn.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.talend.mdm.repository.svn.i18n.messages";//$NON-NLS-1$

    public static String SVNCopyToAnotherBranchAction_title;

    public static String SVNDecorator_path;

    public static String SVNUnlockAction_title;

    public static String SVNLockAction_title;

    public static String SVNSelectFolderDialog_overwriteConfirm;

    public static String SVNSelectFolderDialog_overwriteMessage;

    public static String SVNSwitchBranchAction_closeAllEditors;

    public static String SVNSwitchBranchAction_title;

    public static String SVNSwitchBranchAction_warning;

    public static String SVNSwitchBranchDialog_title;

    public static String SVNSwitchBranchDialog_folderMessage;

    /**
     * getLockInfo binds this with two arguments: the lock owner's login, then the application.
     */
    public static String SVNTooltip_lockedby;

    public static String SVNTooltip_Desc;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
