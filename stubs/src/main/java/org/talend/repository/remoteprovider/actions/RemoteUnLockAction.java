// Stand-in for the studio remote provider's unlock action: its hook marks unlock calls as asked for by the user.
package org.talend.repository.remoteprovider.actions;

public class RemoteUnLockAction {

    private static volatile boolean hookActive;

    public void activateHook() {
        hookActive = true;
    }

    public void desactivateHook() {
        hookActive = false;
    }
}
