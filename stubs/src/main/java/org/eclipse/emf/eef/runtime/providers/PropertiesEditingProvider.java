// Stand-in for EEF runtime (Extended Editing Framework, not served): creates the component that edits a model element.
package org.eclipse.emf.eef.runtime.providers;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.policies.PropertiesEditingPolicy;

public interface PropertiesEditingProvider {

    boolean provides(PropertiesEditingContext editingContext);

    boolean provides(PropertiesEditingContext editingContext, String part);

    @SuppressWarnings("rawtypes")
    boolean provides(PropertiesEditingContext editingContext, Class refinement);

    @SuppressWarnings("rawtypes")
    boolean provides(PropertiesEditingContext editingContext, String part, Class refinement);

    IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext, String mode);

    IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext, String mode,
            String part);

    @SuppressWarnings("rawtypes")
    IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext, String mode,
            String part, Class refinement);

    PropertiesEditingPolicy getPolicy(PropertiesEditingContext context);
}
