// Stand-in for EEF runtime (Extended Editing Framework, not served): tags a widget with its property key and editor type.
package org.eclipse.emf.eef.runtime.ui.utils;

import org.eclipse.swt.widgets.Control;

public final class EditingUtils {

    public static final String EEF_ID = "eef::id"; //$NON-NLS-1$

    public static final String EEF_TYPE = "eef::type"; //$NON-NLS-1$

    private EditingUtils() {
    }

    public static void setID(Control widget, Object key) {
        widget.setData(EEF_ID, key);
    }

    public static void setEEFtype(Control widget, String type) {
        widget.setData(EEF_TYPE, type);
    }
}
