// Stand-in for EEF runtime (Extended Editing Framework, not served): walks a composition sequence and builds each step inside what its parent step built.
package org.eclipse.emf.eef.runtime.ui.parts;

import org.eclipse.emf.eef.runtime.ui.parts.sequence.BindingCompositionSequence;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.CompositionSequence;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.CompositionStep;
import org.eclipse.swt.widgets.Composite;

public abstract class PartComposer {

    private final CompositionSequence sequence;

    public PartComposer(CompositionSequence sequence) {
        this.sequence = sequence;
    }

    public abstract Composite addToPart(Composite parent, Object key);

    public void compose(Composite view) {
        compose(sequence, view);
    }

    private void compose(CompositionStep step, Composite parent) {
        for (CompositionStep sub : step.getSubSteps()) {
            if (sequence instanceof BindingCompositionSequence
                    && !((BindingCompositionSequence) sequence).isAccessible(sub.key)) {
                continue;
            }
            compose(sub, addToPart(parent, sub.key));
        }
    }
}
