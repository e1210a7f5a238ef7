// Stand-in for EEF runtime (Extended Editing Framework, not served): a sequence whose steps are kept only when the component shows the key.
package org.eclipse.emf.eef.runtime.ui.parts.sequence;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.impl.components.StandardPropertiesEditionComponent;

public class BindingCompositionSequence extends CompositionSequence {

    private final IPropertiesEditionComponent component;

    public BindingCompositionSequence(IPropertiesEditionComponent component) {
        this.component = component;
    }

    public boolean isAccessible(Object key) {
        return !(component instanceof StandardPropertiesEditionComponent)
                || ((StandardPropertiesEditionComponent) component).isAccessible(key);
    }
}
