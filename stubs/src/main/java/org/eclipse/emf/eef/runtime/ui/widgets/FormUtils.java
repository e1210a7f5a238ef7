// Stand-in for EEF runtime (Extended Editing Framework, not served): UI Forms widget helpers of the parts.
package org.eclipse.emf.eef.runtime.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public final class FormUtils {

    private FormUtils() {
    }

    public static Control createHelpButton(FormToolkit toolkit, Composite parent, String helpText, String helpID) {
        Label help = toolkit.createLabel(parent, "?"); //$NON-NLS-1$
        help.setToolTipText(helpText);
        return help;
    }
}
