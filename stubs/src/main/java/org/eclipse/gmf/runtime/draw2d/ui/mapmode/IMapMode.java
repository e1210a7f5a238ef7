// Stand-in for GMF runtime's IMapMode: converts device pixels to logical units.
package org.eclipse.gmf.runtime.draw2d.ui.mapmode;

public interface IMapMode {

    int DPtoLP(int deviceUnit);

    int LPtoDP(int logicalUnit);
}
