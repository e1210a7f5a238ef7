// Stand-in for the platform's preference service registration: without OSGi nothing registers the Equinox preference
// service, so the host hands the platform the service's own (in-memory) instance.
package org.talend.core.host;

import java.lang.reflect.Field;

import org.eclipse.core.internal.preferences.PreferencesService;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.osgi.util.tracker.ServiceTracker;

final class HostPreferences {

    private HostPreferences() {
    }

    static void install() throws ReflectiveOperationException {
        ServiceTracker<IPreferencesService, IPreferencesService> tracker = new ServiceTracker<IPreferencesService, IPreferencesService>(
                HostBundles.context("org.eclipse.equinox.preferences", HostPreferences.class.getResource("/")), //$NON-NLS-1$ //$NON-NLS-2$
                IPreferencesService.class, null) {

            @Override
            public IPreferencesService getService() {
                return PreferencesService.getDefault();
            }
        };
        Field field = InternalPlatform.class.getDeclaredField("preferencesTracker"); //$NON-NLS-1$
        field.setAccessible(true);
        field.set(InternalPlatform.getDefault(), tracker);
    }
}
