// Stand-in for EEF runtime (Extended Editing Framework, not served): what the button of a reference widget does.
package org.eclipse.emf.eef.runtime.ui.widgets;

public enum ButtonsModeEnum {
    BROWSE, CREATE
}
