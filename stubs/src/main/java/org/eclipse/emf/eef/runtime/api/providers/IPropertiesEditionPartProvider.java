// Stand-in for EEF runtime (Extended Editing Framework, not served): builds the parts of a views repository.
package org.eclipse.emf.eef.runtime.api.providers;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;

public interface IPropertiesEditionPartProvider {

    boolean provides(Object key);

    IPropertiesEditionPart getPropertiesEditionPart(Object key, int kind, IPropertiesEditionComponent component);
}
