// Stand-in for the community studio's display helper: the display of the current thread, else the default one.
package org.talend.commons.ui.gmf.util;

import org.eclipse.swt.widgets.Display;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static Display getDisplay() {
        Display display = Display.getCurrent();
        return display != null ? display : Display.getDefault();
    }
}
