// Stand-in for GMF runtime's notation Bounds: a node's location and size (-1 means preferred size).
package org.eclipse.gmf.runtime.notation;

public interface Bounds extends LayoutConstraint {

    int getX();

    void setX(int x);

    int getY();

    void setY(int y);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);
}
