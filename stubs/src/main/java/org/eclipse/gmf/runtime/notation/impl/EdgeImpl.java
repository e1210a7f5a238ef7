// Stand-in for GMF runtime's notation edge implementation.
package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;

public class EdgeImpl extends ViewImpl implements Edge {

    public EdgeImpl() {
        super(P.edge);
    }

    public View getSource() {
        return (View) eGet(P.edgeSource);
    }

    public void setSource(View source) {
        eSet(P.edgeSource, source);
    }

    public View getTarget() {
        return (View) eGet(P.edgeTarget);
    }

    public void setTarget(View target) {
        eSet(P.edgeTarget, target);
    }
}
