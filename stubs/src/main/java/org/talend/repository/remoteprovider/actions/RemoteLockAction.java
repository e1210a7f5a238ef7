// Stand-in for the studio remote provider's lock action: its hook marks lock calls as asked for by the user.
package org.talend.repository.remoteprovider.actions;

public class RemoteLockAction {

    private static volatile boolean hookActive;

    public void activateHook() {
        hookActive = true;
    }

    public void desactivateHook() {
        hookActive = false;
    }
}
