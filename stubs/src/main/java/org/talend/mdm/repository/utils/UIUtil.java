// Stand-in for the community studio's UI helper: whether the studio runs with its workbench (else headless, as the
// command line).
package org.talend.mdm.repository.utils;

import org.eclipse.ui.PlatformUI;

public class UIUtil {

    public static boolean isWorkInUI() {
        return PlatformUI.isWorkbenchRunning();
    }
}
