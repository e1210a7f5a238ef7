// Stand-in for GMF runtime's notation Edge: a connection view between two views.
package org.eclipse.gmf.runtime.notation;

public interface Edge extends View {

    View getSource();

    void setSource(View source);

    View getTarget();

    void setTarget(View target);
}
