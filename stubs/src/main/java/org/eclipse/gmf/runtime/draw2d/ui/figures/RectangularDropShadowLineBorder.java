// Stand-in for GMF runtime's RectangularDropShadowLineBorder: a line border with a shadow along its right and bottom sides.
package org.eclipse.gmf.runtime.draw2d.ui.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

public class RectangularDropShadowLineBorder extends LineBorder {

    private static final int SHADOW = 4;

    public RectangularDropShadowLineBorder(int width) {
        super(width);
    }

    @Override
    public Insets getInsets(IFigure figure) {
        Insets insets = super.getInsets(figure);
        return new Insets(insets.top, insets.left, insets.bottom + SHADOW, insets.right + SHADOW);
    }

    @Override
    public void paint(IFigure figure, Graphics graphics, Insets insets) {
        Rectangle r = getPaintRectangle(figure, insets).getCopy();
        r.width -= SHADOW;
        r.height -= SHADOW;
        graphics.setBackgroundColor(ColorConstants.gray);
        graphics.fillRectangle(r.x + SHADOW, r.bottom(), r.width, SHADOW);
        graphics.fillRectangle(r.right(), r.y + SHADOW, SHADOW, r.height);
        graphics.setLineWidth(getWidth());
        graphics.setForegroundColor(getColor() == null ? ColorConstants.black : getColor());
        graphics.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
    }
}
