// Stand-in for GMF runtime's MapModeUtil: diagrams here are measured in pixels, so the map mode is the identity.
package org.eclipse.gmf.runtime.draw2d.ui.mapmode;

import org.eclipse.draw2d.IFigure;

public final class MapModeUtil {

    private static final IMapMode PIXEL = new IMapMode() {

        public int DPtoLP(int deviceUnit) {
            return deviceUnit;
        }

        public int LPtoDP(int logicalUnit) {
            return logicalUnit;
        }
    };

    private MapModeUtil() {
    }

    public static IMapMode getMapMode(IFigure figure) {
        return PIXEL;
    }

    public static IMapMode getMapMode() {
        return PIXEL;
    }
}
