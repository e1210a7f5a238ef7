/*
 * Contract between a layout element's editing component and its view: read and set the chosen
 * parent object, set up the parent chooser through settings, a button mode and filters, and supply
 * the part's title.
 */
package org.talend.mdm.form.model.mdmform.parts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.eef.runtime.ui.widgets.ButtonsModeEnum;
import org.eclipse.emf.eef.runtime.ui.widgets.eobjflatcombo.EObjectFlatComboSettings;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * The part of a layout element.
 */
public interface LayoutElementPropertiesEditionPart {

    public EObject getParent_();

    public void initParent_(EObjectFlatComboSettings settings);

    public void setParent_(EObject newValue);

    public void setParent_ButtonMode(ButtonsModeEnum newValue);

    public void addFilterToParent_(ViewerFilter filter);

    public void addBusinessFilterToParent_(ViewerFilter filter);

    public String getTitle();
}
