// Stand-in for the community studio's shared form toolkit.
package com.amalto.workbench.widgets;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public final class WidgetFactory {

    private static FormToolkit toolkit;

    private WidgetFactory() {
    }

    public static synchronized FormToolkit getWidgetFactory() {
        if (toolkit == null) {
            toolkit = new FormToolkit(Display.getDefault());
        }
        return toolkit;
    }
}
