// Stand-in for EEF runtime (Extended Editing Framework, not served): listener of properties edition events.
package org.eclipse.emf.eef.runtime.api.notify;

public interface IPropertiesEditionListener {

    void firePropertiesChanged(IPropertiesEditionEvent event);
}
