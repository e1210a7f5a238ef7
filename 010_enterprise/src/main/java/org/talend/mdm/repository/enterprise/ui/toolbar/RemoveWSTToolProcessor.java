/*
 * An e4 processor that removes the WST XML design toolbar contribution from the
 * org.eclipse.ui.menus extension point. On execute it only attaches an EMF adapter to the
 * application. The removal itself waits until the application's context is set, because the
 * extension registry is looked up through that context. removeExtension needs the registry's
 * master token, which is read by reflection from a private ExtensionRegistry field. Any failure is
 * logged and not rethrown.
 */
package org.talend.mdm.repository.enterprise.ui.toolbar;

import java.lang.reflect.Field;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;

public class RemoveWSTToolProcessor {

    private static final Log log = LogFactory.getLog(RemoveWSTToolProcessor.class);

    /**
     * The adapter stays attached, so every later non-null change of the same feature runs the scan
     * again.
     */
    @Execute
    public void removeQuickAccess(final MApplication application) {

        ((EObject) application).eAdapters().add(new Adapter() {

            @Override
            public void notifyChanged(Notification notification) {
                // 18 is the feature id of the application's context
                if (notification.getFeatureID(MApplication.class) == 18) {
                    // Unset notifications are skipped, since getContext would not yet return a
                    // usable context.
                    if (notification.getNewValue() != null) {
                        try {
                            IEclipseContext eclipseContext = application.getContext();
                            IExtensionRegistry registry = (IExtensionRegistry) eclipseContext.get(IExtensionRegistry.class
                                    .getName());
                            IExtensionPoint extPoint = registry.getExtensionPoint("org.eclipse.ui.menus"); //$NON-NLS-1$
                            // If the registry is not an ExtensionRegistry or lacks this field, an
                            // exception is thrown here and ends up in the catch below.
                            Field f = ExtensionRegistry.class.getDeclaredField("masterToken"); //$NON-NLS-1$
                            f.setAccessible(true);
                            Object token = f.get(registry);
                            String id = "org.eclipse.wst.xml.ui.design.DesignToolBar"; //$NON-NLS-1$

                            // A match on any child's id removes the whole declaring extension,
                            // including its other contributions; break leaves only the inner loop,
                            // and the outer loop goes on over the array fetched before the
                            // removal.
                            for (IConfigurationElement configElement : extPoint.getConfigurationElements()) {
                                for (IConfigurationElement menuConfig : configElement.getChildren()) {
                                    String attrName = menuConfig.getAttribute("id"); //$NON-NLS-1$
                                    if (attrName != null && attrName.length() != 0) {
                                        if (attrName.equals(id)) {
                                            IExtension declaringExtension = configElement.getDeclaringExtension();
                                            registry.removeExtension(declaringExtension, token);
                                            break;
                                        }
                                    }                                    
                                }
                            }
                        } catch (Exception e) {
                            // Logs the exception as the message and its cause, which may be null,
                            // as the throwable.
                            log.error(e, e.getCause());
                        }
                    }
                }
            }

            // getTarget returns null, setTarget does nothing and isAdapterForType returns false,
            // so type-based adapter lookups on the application never return this listener.
            @Override
            public Notifier getTarget() {
                return null;
            }

            @Override
            public void setTarget(Notifier newTarget) {

            }

            @Override
            public boolean isAdapterForType(Object type) {
                return false;
            }
        });

    }
}
