// Stand-in for the workbench start's hand-over of the UI preference store (what PlatformUI.getPreferenceStore() gives):
// the running workbench does it when it starts, which never happens without OSGi.
package org.talend.core.host;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.internal.util.PrefUtil;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

final class HostUiPreferences {

    private HostUiPreferences() {
    }

    static void install() {
        final ScopedPreferenceStore store = new ScopedPreferenceStore(InstanceScope.INSTANCE, "org.eclipse.ui"); //$NON-NLS-1$
        PrefUtil.setUICallback(new PrefUtil.ICallback() {

            public ScopedPreferenceStore getPreferenceStore() {
                return store;
            }

            public void savePreferences() {
                try {
                    store.save();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
    }
}
