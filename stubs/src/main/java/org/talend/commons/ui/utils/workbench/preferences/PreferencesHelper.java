// Stand-in for the community studio's preference helper: removes pages from the workbench preference dialog.
package org.talend.commons.ui.utils.workbench.preferences;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.ui.PlatformUI;

public class PreferencesHelper {

    public static void removePages(String[] ids) {
        PreferenceManager manager = PlatformUI.getWorkbench().getPreferenceManager();
        for (Object element : manager.getElements(PreferenceManager.PRE_ORDER)) {
            IPreferenceNode node = (IPreferenceNode) element;
            for (String id : ids) {
                if (id.equals(node.getId())) {
                    manager.remove(node);
                }
            }
        }
    }
}
