// Stand-in for EEF runtime (Extended Editing Framework, not served): base of the UI Forms parts.
package org.eclipse.emf.eef.runtime.part.impl;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.impl.parts.CompositePropertiesEditionPart;

public abstract class SectionPropertiesEditingPart extends CompositePropertiesEditionPart {

    protected SectionPropertiesEditingPart() {
    }

    protected SectionPropertiesEditingPart(IPropertiesEditionComponent editionComponent) {
        super(editionComponent);
    }
}
