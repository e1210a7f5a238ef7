// Stand-in for Graphiti (not served): an RGB color value.
package org.eclipse.graphiti.util;

public class ColorConstant implements IColorConstant {

    private final int red;

    private final int green;

    private final int blue;

    public ColorConstant(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
