// Stand-in for EEF runtime (Extended Editing Framework, not served): a part drawn with plain SWT.
package org.eclipse.emf.eef.runtime.api.parts;

import org.eclipse.swt.widgets.Composite;

public interface ISWTPropertiesEditionPart extends IPropertiesEditionPart {

    Composite createFigure(Composite parent);

    void createControls(Composite view);
}
