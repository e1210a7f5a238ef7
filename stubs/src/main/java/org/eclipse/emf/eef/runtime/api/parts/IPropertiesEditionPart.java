// Stand-in for EEF runtime (Extended Editing Framework, not served): the view of a component.
package org.eclipse.emf.eef.runtime.api.parts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionListener;

public interface IPropertiesEditionPart extends IPropertiesEditionListener {

    void setContext(EObject eObject, ResourceSet allResources);

    boolean isVisible();

    String getTitle();
}
