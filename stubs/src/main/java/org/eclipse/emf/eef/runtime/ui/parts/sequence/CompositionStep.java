// Stand-in for EEF runtime (Extended Editing Framework, not served): one step of a part's layout: a key and its sub-steps.
package org.eclipse.emf.eef.runtime.ui.parts.sequence;

import java.util.ArrayList;
import java.util.List;

public class CompositionStep {

    public final Object key;

    private final List<CompositionStep> subSteps = new ArrayList<>();

    public CompositionStep(Object key) {
        this.key = key;
    }

    public CompositionStep addStep(Object key) {
        CompositionStep step = new CompositionStep(key);
        subSteps.add(step);
        return step;
    }

    public List<CompositionStep> getSubSteps() {
        return subSteps;
    }
}
