// Stand-in for Graphiti (not served): an RGB color value.
package org.eclipse.graphiti.util;

public interface IColorConstant {

    int getRed();

    int getGreen();

    int getBlue();
}
