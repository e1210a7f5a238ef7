// Stand-in for GMF runtime's TextUtilitiesEx: text extents in the logical units of a map mode.
package org.eclipse.gmf.runtime.draw2d.ui.text;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;
import org.eclipse.swt.graphics.Font;

public class TextUtilitiesEx {

    private final IMapMode mapMode;

    public TextUtilitiesEx(IMapMode mapMode) {
        this.mapMode = mapMode;
    }

    public Dimension getStringExtents(String s, Font font) {
        Dimension extent = FigureUtilities.getStringExtents(s, font);
        return new Dimension(mapMode.DPtoLP(extent.width), mapMode.DPtoLP(extent.height));
    }
}
