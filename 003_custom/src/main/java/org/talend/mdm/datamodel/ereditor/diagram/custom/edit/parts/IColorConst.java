/*
 * Shared RGB colours, created once with a null device when the interface is first loaded, which
 * figures use instead of making their own.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.swt.graphics.Color;

/**
 * Colours of the customised diagram figures.
 */
public interface IColorConst {

    Color ORANGE = new Color(null, 255, 153, 0);

    Color DARK_GREEN = new Color(null, 0, 128, 0);

    Color LIGHT_YELLOW = new Color(null, 255, 255, 225);
}
