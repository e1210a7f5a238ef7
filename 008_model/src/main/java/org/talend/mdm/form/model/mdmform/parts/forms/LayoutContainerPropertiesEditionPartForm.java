/*
 * Builds the UI Forms view for a layout container as a scrolled form holding one collapsible
 * properties section without fields. With no widgets it sends no events of its own, and
 * firePropertiesChanged ignores incoming ones. The title comes from the message bundle.
 */
package org.talend.mdm.form.model.mdmform.parts.forms;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.parts.IFormPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.part.impl.SectionPropertiesEditingPart;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.talend.mdm.form.model.mdmform.parts.LayoutContainerPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.providers.MdmformMessages;

/**
 * The UI Forms part of a layout container: its children are edited in the diagram, so the part
 * holds only its properties group.
 */
public class LayoutContainerPropertiesEditionPartForm extends SectionPropertiesEditingPart implements IFormPropertiesEditionPart, LayoutContainerPropertiesEditionPart {

	public LayoutContainerPropertiesEditionPartForm(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	public Composite createFigure(final Composite parent, final FormToolkit widgetFactory) {
		ScrolledForm scrolledForm = widgetFactory.createScrolledForm(parent);
		Form form = scrolledForm.getForm();
		// The form body is stored in the inherited view field before createControls fills it.
		view = form.getBody();
		view.setLayout(new GridLayout());
		createControls(widgetFactory, view);
		return scrolledForm;
	}

	public void createControls(final FormToolkit widgetFactory, Composite view) {
		Section propertiesSection = widgetFactory.createSection(view, Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		propertiesSection.setText(MdmformMessages.LayoutContainerPropertiesEditionPart_PropertiesGroupLabel);
		propertiesSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The client is an empty composite, so the section shows only its title bar and toggle.
		propertiesSection.setClient(widgetFactory.createComposite(propertiesSection));
	}

	/**
	 * Left empty because this part has no widget to refresh from an event.
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}

	public String getTitle() {
		return MdmformMessages.LayoutContainer_Part_Title;
	}
}
