// Stand-in for EEF runtime (Extended Editing Framework, not served): a part drawn with UI Forms.
package org.eclipse.emf.eef.runtime.api.parts;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public interface IFormPropertiesEditionPart extends IPropertiesEditionPart {

    Composite createFigure(Composite parent, FormToolkit widgetFactory);

    void createControls(FormToolkit widgetFactory, Composite view);
}
