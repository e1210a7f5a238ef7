// Stand-in for EEF runtime (Extended Editing Framework, not served): SWT widget helpers of the parts.
package org.eclipse.emf.eef.runtime.ui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class SWTUtils {

    private SWTUtils() {
    }

    public static Text createScrollableText(Composite parent, int style) {
        return new Text(parent, style | SWT.SINGLE);
    }

    /**
     * A small "?" label whose tooltip shows the help text.
     */
    public static Control createHelpButton(Composite parent, String helpText, String helpID) {
        Label help = new Label(parent, SWT.NONE);
        help.setText("?"); //$NON-NLS-1$
        help.setToolTipText(helpText);
        return help;
    }
}
