// Stand-in for GMF runtime's DefaultSizeNodeFigure: a node plate with a default size.
package org.eclipse.gmf.runtime.gef.ui.figures;

import org.eclipse.draw2d.geometry.Dimension;

public class DefaultSizeNodeFigure extends NodeFigure {

    private final Dimension defaultSize;

    public DefaultSizeNodeFigure(int width, int height) {
        defaultSize = new Dimension(width, height);
    }

    public Dimension getDefaultSize() {
        return defaultSize.getCopy();
    }

    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        Dimension size = super.getPreferredSize(wHint, hHint).getCopy();
        return size.union(defaultSize);
    }
}
