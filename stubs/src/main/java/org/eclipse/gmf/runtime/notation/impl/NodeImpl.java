// Stand-in for GMF runtime's notation node implementation.
package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.gmf.runtime.notation.LayoutConstraint;
import org.eclipse.gmf.runtime.notation.Node;

public class NodeImpl extends ViewImpl implements Node {

    public NodeImpl() {
        super(P.node);
    }

    public LayoutConstraint getLayoutConstraint() {
        return (LayoutConstraint) eGet(P.nodeLayoutConstraint);
    }

    public void setLayoutConstraint(LayoutConstraint constraint) {
        eSet(P.nodeLayoutConstraint, constraint);
    }
}
