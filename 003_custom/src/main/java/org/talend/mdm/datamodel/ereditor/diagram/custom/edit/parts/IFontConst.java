package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Fonts of the customised diagram figures.
 */
public interface IFontConst {

    Font DEFAULT_FONT = Display.getDefault().getSystemFont();
}
