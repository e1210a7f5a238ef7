// Stand-in for GMF runtime's notation Node.
package org.eclipse.gmf.runtime.notation;

public interface Node extends View {

    LayoutConstraint getLayoutConstraint();

    void setLayoutConstraint(LayoutConstraint constraint);
}
