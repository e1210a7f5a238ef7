// Stand-in for EEF runtime (Extended Editing Framework, not served): an edit action run for a context.
package org.eclipse.emf.eef.runtime.policies;

public interface PropertiesEditingPolicy {

    void execute();
}
