// Stand-in for the platform's EMF start-up: the org.eclipse.emf.ecore.generated_package extensions of the
// plug-ins enter EMF's global package registry as lazy descriptors, as the running platform does.
package org.talend.core.host;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;

/**
 * Registers each generated package declared in the extension registry under its namespace URI.
 */
public final class HostEmfPackages {

    public static final String GENERATED_PACKAGE_POINT = "org.eclipse.emf.ecore.generated_package"; //$NON-NLS-1$

    private HostEmfPackages() {
    }

    public static final String EXTENSION_PARSER_POINT = "org.eclipse.emf.ecore.extension_parser"; //$NON-NLS-1$

    static void register(IExtensionRegistry reg) {
        // resource factories per file extension, as the platform registers them
        for (IConfigurationElement element : reg.getConfigurationElementsFor(EXTENSION_PARSER_POINT)) {
            try {
                org.eclipse.emf.ecore.resource.Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().putIfAbsent(
                        element.getAttribute("type"), element.createExecutableExtension("class")); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (org.eclipse.core.runtime.CoreException e) {
                throw new WrappedException(e);
            }
        }
        for (IConfigurationElement element : reg.getConfigurationElementsFor(GENERATED_PACKAGE_POINT)) {
            String uri = element.getAttribute("uri"); //$NON-NLS-1$
            String className = element.getAttribute("class"); //$NON-NLS-1$
            if (!"package".equals(element.getName()) || uri == null || className == null //$NON-NLS-1$
                    || EPackage.Registry.INSTANCE.containsKey(uri)) {
                continue;
            }
            EPackage.Registry.INSTANCE.put(uri, new EPackage.Descriptor() {

                @Override
                public EPackage getEPackage() {
                    try {
                        return (EPackage) Class.forName(className).getField("eINSTANCE").get(null); //$NON-NLS-1$
                    } catch (ReflectiveOperationException e) {
                        throw new WrappedException(e);
                    }
                }

                @Override
                public EFactory getEFactory() {
                    // as the platform's descriptor: the package's own init creates its factory
                    return null;
                }
            });
        }
    }
}
