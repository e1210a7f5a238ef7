/*
 * Builds the SWT properties view for a layout container. createFigure makes a one-column grid
 * composite, stores it in the inherited view field and fills it through createControls, which adds
 * one titled group and puts no editing widgets in it. firePropertiesChanged ignores every event,
 * so nothing in this part follows the model, and getTitle supplies the localized title.
 */
package org.talend.mdm.form.model.mdmform.parts.impl;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.parts.ISWTPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.impl.parts.CompositePropertiesEditionPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.talend.mdm.form.model.mdmform.parts.LayoutContainerPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.providers.MdmformMessages;

/**
 * The SWT part of a layout container: its children are edited in the diagram, so the part
 * holds only its properties group.
 */
public class LayoutContainerPropertiesEditionPartImpl extends CompositePropertiesEditionPart implements ISWTPropertiesEditionPart, LayoutContainerPropertiesEditionPart {

	public LayoutContainerPropertiesEditionPartImpl(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	public Composite createFigure(final Composite parent) {
		view = new Composite(parent, SWT.NONE);
		// A default GridLayout has one column, so the group takes the whole width of the view.
		view.setLayout(new GridLayout());
		createControls(view);
		return view;
	}

	public void createControls(Composite view) {
		Group propertiesGroup = new Group(view, SWT.NONE);
		propertiesGroup.setText(MdmformMessages.LayoutContainerPropertiesEditionPart_PropertiesGroupLabel);
		// FILL_HORIZONTAL stretches the empty group across the view, so its label shows as a
		// full-width frame.
		propertiesGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		propertiesGroup.setLayout(new GridLayout());
	}

	/**
	 * Left empty: there are no widgets here to update.
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}

	public String getTitle() {
		return MdmformMessages.LayoutContainer_Part_Title;
	}
}
