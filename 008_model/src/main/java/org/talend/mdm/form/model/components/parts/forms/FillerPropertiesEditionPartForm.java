/*
 * Builds the Eclipse Forms editing section for a filler object, which has one property: an HTML
 * snippet. createFigure makes a scrolled form whose body uses a three-column grid, then
 * createControls runs a two-step composition sequence. In that sequence the Properties group is
 * created first, and its composite becomes the parent of the snippet textarea. The htmlSnippet
 * widget is shared state: the textarea builder creates it, getHtmlSnippet and setHtmlSnippet read
 * and write it, and its focus listener sends the text to the editing component as a COMMIT/SET
 * event.
 */
package org.talend.mdm.form.model.components.parts.forms;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.parts.IFormPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.impl.notify.PropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.part.impl.SectionPropertiesEditingPart;
import org.eclipse.emf.eef.runtime.ui.parts.PartComposer;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.BindingCompositionSequence;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.CompositionSequence;
import org.eclipse.emf.eef.runtime.ui.utils.EditingUtils;
import org.eclipse.emf.eef.runtime.ui.widgets.FormUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.FillerPropertiesEditionPart;
import org.talend.mdm.form.model.components.providers.ComponentsMessages;

/**
 * UI Forms edition part of a filler: its HTML snippet in a multi-line text, committed on focus loss.
 */
public class FillerPropertiesEditionPartForm extends SectionPropertiesEditingPart implements IFormPropertiesEditionPart, FillerPropertiesEditionPart {

	/**
	 * Null until createControls has composed the htmlSnippet step, so getHtmlSnippet and
	 * setHtmlSnippet may only be called after the controls exist.
	 */
	protected Text htmlSnippet;

	public FillerPropertiesEditionPartForm(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	/**
	 * Returns the ScrolledForm itself, while the inherited view field keeps its body. The three
	 * columns match the row layout below: the label spans 3, the text spans 2 and the help button
	 * takes 1.
	 */
	public Composite createFigure(final Composite parent, final FormToolkit widgetFactory) {
		ScrolledForm scrolledForm = widgetFactory.createScrolledForm(parent);
		view = scrolledForm.getForm().getBody();
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		view.setLayout(layout);
		createControls(widgetFactory, view);
		return scrolledForm;
	}

	public void createControls(final FormToolkit widgetFactory, Composite view) {
		// The steps are chained, so the htmlSnippet step sits under the Properties step and
		// receives the composite returned for Properties as its parent.
		CompositionSequence fillerStep = new BindingCompositionSequence(propertiesEditionComponent);
		fillerStep
			.addStep(ComponentsViewsRepository.Filler.Properties.class)
			.addStep(ComponentsViewsRepository.Filler.Properties.htmlSnippet);
		composer = new PartComposer(fillerStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Keys are compared by identity, and any key not handled here returns the parent
				// unchanged, so that step adds no widgets.
				if (key == ComponentsViewsRepository.Filler.Properties.class) {
					return createPropertiesGroup(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.Filler.Properties.htmlSnippet) {
					return createHtmlSnippetTextarea(widgetFactory, parent);
				}
				return parent;
			}
		};
		composer.compose(view);
	}

	protected Composite createPropertiesGroup(FormToolkit widgetFactory, final Composite parent) {
		// The title bar with a twistie lets the user collapse the group, and it starts expanded.
		// The inner composite, not the section, is returned so that later steps place their
		// widgets inside the collapsible client.
		Section propertiesSection = widgetFactory.createSection(parent, Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		propertiesSection.setText(ComponentsMessages.FillerPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesSectionData = new GridData(GridData.FILL_HORIZONTAL);
		propertiesSectionData.horizontalSpan = 3;
		propertiesSection.setLayoutData(propertiesSectionData);
		Composite propertiesGroup = widgetFactory.createComposite(propertiesSection);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		propertiesSection.setClient(propertiesGroup);
		return propertiesGroup;
	}

	protected Composite createHtmlSnippetTextarea(FormToolkit widgetFactory, Composite parent) {
		// The description spans all three columns, so it sits alone on its own row above the text
		// and help button.
		GridData htmlSnippetLabelData = new GridData(GridData.FILL_HORIZONTAL);
		htmlSnippetLabelData.horizontalSpan = 3;
		createDescription(parent, ComponentsViewsRepository.Filler.Properties.htmlSnippet, ComponentsMessages.FillerPropertiesEditionPart_HtmlSnippetLabel)
				.setLayoutData(htmlSnippetLabelData);
		htmlSnippet = widgetFactory.createText(parent, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL); //$NON-NLS-1$
		// The drawBorder data and paintBordersFor work together: the toolkit paints a text border
		// only around children of parent that carry this key.
		htmlSnippet.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData htmlSnippetData = new GridData(GridData.FILL_HORIZONTAL);
		htmlSnippetData.horizontalSpan = 2;
		// Sets a fixed height of 80 pixels; longer snippets scroll vertically inside it.
		htmlSnippetData.heightHint = 80;
		htmlSnippet.setLayoutData(htmlSnippetData);
		// Enter inserts a newline here, so focus loss is the only commit
		htmlSnippet.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				// With no component nothing is sent. The event carries a null old value and the
				// whole current text as the new value.
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(FillerPropertiesEditionPartForm.this, ComponentsViewsRepository.Filler.Properties.htmlSnippet,
						PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, htmlSnippet.getText()));
			}
		});
		EditingUtils.setID(htmlSnippet, ComponentsViewsRepository.Filler.Properties.htmlSnippet);
		EditingUtils.setEEFtype(htmlSnippet, "eef::Textarea"); //$NON-NLS-1$
		// Fills the third column of the text row, with help content looked up for the forms kind.
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Filler.Properties.htmlSnippet, ComponentsViewsRepository.FORM_KIND), null);
		return parent;
	}

	/**
	 * Events routed to this part are ignored; the widget changes only through setHtmlSnippet.
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}

	public String getHtmlSnippet() {
		return htmlSnippet.getText();
	}

	public void setHtmlSnippet(String newValue) {
		// SWT Text rejects a null string, so null is shown as an empty textarea.
		htmlSnippet.setText(newValue != null ? newValue : ""); //$NON-NLS-1$
		// Every set re-reads the read-only state, so this call also refreshes enablement. A
		// read-only property disables the text and shows the read-only tooltip; otherwise the
		// tooltip is cleared with null.
		boolean readOnly = isReadOnly(ComponentsViewsRepository.Filler.Properties.htmlSnippet);
		htmlSnippet.setEnabled(!readOnly);
		htmlSnippet.setToolTipText(readOnly ? ComponentsMessages.Filler_ReadOnly : null);
	}

	public String getTitle() {
		return ComponentsMessages.Filler_Part_Title;
	}
}
