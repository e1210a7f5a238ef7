// Stand-in for EEF runtime (Extended Editing Framework, not served): the ordered steps a part is composed of.
package org.eclipse.emf.eef.runtime.ui.parts.sequence;

public class CompositionSequence extends CompositionStep {

    public CompositionSequence() {
        super(null);
    }
}
