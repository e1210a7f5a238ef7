// Stand-in for EEF runtime (Extended Editing Framework, not served): what is being edited and with which adapter factory.
package org.eclipse.emf.eef.runtime.context;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;

public interface PropertiesEditingContext {

    EObject getEObject();

    AdapterFactory getAdapterFactory();

    PropertiesEditingContext getParentContext();
}
