/*
 * Builds the UI Forms view for a Panel: a collapsible properties section with one text field each
 * for xpath, label and style. Each field commits its whole text to the editing component when it
 * loses focus or when Enter is pressed, as a SET event carrying that field's property key.
 * PanelPropertiesEditionComponent's updateSemanticModel is what maps that key to a Panel
 * attribute. The component pushes model values back through setXpath, setLabel and setStyle, which
 * also apply the read-only state. All getters and setters use widgets made by createControls, so
 * the part must be composed first.
 */
package org.talend.mdm.form.model.mdmform.parts.forms;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.parts.IFormPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.impl.notify.PropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.part.impl.SectionPropertiesEditingPart;
import org.eclipse.emf.eef.runtime.ui.parts.PartComposer;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.BindingCompositionSequence;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.CompositionSequence;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.CompositionStep;
import org.eclipse.emf.eef.runtime.ui.utils.EditingUtils;
import org.eclipse.emf.eef.runtime.ui.widgets.FormUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.PanelPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.providers.MdmformMessages;

/**
 * The UI Forms part of a panel.
 */
public class PanelPropertiesEditionPartForm extends SectionPropertiesEditingPart implements IFormPropertiesEditionPart, PanelPropertiesEditionPart {
	/**
	 * Text widgets created during composition; each stays null until createControls has handled
	 * its step.
	 */
	protected Text xpath;
	protected Text label;
	protected Text style;

	public PanelPropertiesEditionPartForm(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	public Composite createFigure(final Composite parent, final FormToolkit widgetFactory) {
		ScrolledForm scrolledForm = widgetFactory.createScrolledForm(parent);
		Form form = scrolledForm.getForm();
		view = form.getBody();
		GridLayout layout = new GridLayout();
		// Three columns hold each row: description, text field and help button.
		layout.numColumns = 3;
		view.setLayout(layout);
		createControls(widgetFactory, view);
		return scrolledForm;
	}

	public void createControls(final FormToolkit widgetFactory, Composite view) {
		CompositionSequence panelStep = new BindingCompositionSequence(propertiesEditionComponent);
		// The order of these steps fixes the order of the rows: xpath, then label, then style.
		CompositionStep propertiesStep = panelStep.addStep(MdmformViewsRepository.Panel.Properties.class);
		propertiesStep.addStep(MdmformViewsRepository.Panel.Properties.xpath);
		propertiesStep.addStep(MdmformViewsRepository.Panel.Properties.label);
		propertiesStep.addStep(MdmformViewsRepository.Panel.Properties.style);
		composer = new PartComposer(panelStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Each key is matched by reference to pick its builder; a key with no builder
				// leaves the parent unchanged.
				if (key == MdmformViewsRepository.Panel.Properties.class) {
					return createPropertiesGroup(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.Panel.Properties.xpath) {
					return createXpathText(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.Panel.Properties.label) {
					return createLabelText(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.Panel.Properties.style) {
					return createStyleText(widgetFactory, parent);
				}
				return parent;
			}
		};
		composer.compose(view);
	}

	protected Composite createPropertiesGroup(FormToolkit widgetFactory, final Composite parent) {
		Section propertiesSection = widgetFactory.createSection(parent, Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		propertiesSection.setText(MdmformMessages.PanelPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesSectionData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning three columns gives the section a full row; its inner grid reuses the
		// three-column row layout.
		propertiesSectionData.horizontalSpan = 3;
		propertiesSection.setLayoutData(propertiesSectionData);
		Composite propertiesGroup = widgetFactory.createComposite(propertiesSection);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		propertiesSection.setClient(propertiesGroup);
		return propertiesGroup;
	}

	protected Composite createXpathText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.Panel.Properties.xpath, MdmformMessages.PanelPropertiesEditionPart_XpathLabel);
		xpath = widgetFactory.createText(parent, "");
		xpath.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Leaving the field commits even when the text did not change, so each focus loss fires an
		// event.
		xpath.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				commitXpath();
			}
		});
		xpath.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				// Only a carriage return commits; other keys just edit the text until focus
				// leaves.
				if (e.character == SWT.CR) {
					commitXpath();
				}
			}
		});
		// Tags the widget with its property key and EEF widget type. The listeners react only to
		// focus and key events, so a programmatic setText in setXpath does not commit the value
		// back.
		EditingUtils.setID(xpath, MdmformViewsRepository.Panel.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.Panel.Properties.xpath, 1), null); //$NON-NLS-1$
		return parent;
	}

	private void commitXpath() {
		// No event is sent while the part has no component. Otherwise the event carries this part,
		// the xpath key, COMMIT and SET, no old value and the full text, e.g. typing /a/b and
		// pressing Enter sends /a/b under the xpath key.
		if (propertiesEditionComponent != null) {
			propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(PanelPropertiesEditionPartForm.this, MdmformViewsRepository.Panel.Properties.xpath, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, xpath.getText()));
		}
	}

	protected Composite createLabelText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.Panel.Properties.label, MdmformMessages.PanelPropertiesEditionPart_LabelLabel);
		// Built like the xpath field; only the key, the message and the commit method differ.
		label = widgetFactory.createText(parent, "");
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		label.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				commitLabel();
			}
		});
		label.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					commitLabel();
				}
			}
		});
		EditingUtils.setID(label, MdmformViewsRepository.Panel.Properties.label);
		EditingUtils.setEEFtype(label, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.Panel.Properties.label, 1), null); //$NON-NLS-1$
		return parent;
	}

	private void commitLabel() {
		if (propertiesEditionComponent != null) {
			propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(PanelPropertiesEditionPartForm.this, MdmformViewsRepository.Panel.Properties.label, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, label.getText()));
		}
	}

	protected Composite createStyleText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.Panel.Properties.style, MdmformMessages.PanelPropertiesEditionPart_StyleLabel);
		style = widgetFactory.createText(parent, "");
		style.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		style.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				commitStyle();
			}
		});
		style.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					commitStyle();
				}
			}
		});
		EditingUtils.setID(style, MdmformViewsRepository.Panel.Properties.style);
		EditingUtils.setEEFtype(style, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.Panel.Properties.style, 1), null); //$NON-NLS-1$
		return parent;
	}

	private void commitStyle() {
		if (propertiesEditionComponent != null) {
			propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(PanelPropertiesEditionPartForm.this, MdmformViewsRepository.Panel.Properties.style, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, style.getText()));
		}
	}

	/**
	 * Left empty: the fields are not updated from incoming events but by the component through the
	 * setters.
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}

	public String getXpath() {
		// Returns the live widget text, which can differ from the model while the user has typed
		// without committing.
		return xpath.getText();
	}

	public void setXpath(String newValue) {
		// A null value shows as empty text. The read-only state is checked on every set, disabling
		// the field and setting the read-only tooltip; the tooltip is not cleared when the field
		// is enabled again.
		xpath.setText(newValue != null ? newValue : ""); //$NON-NLS-1$
		boolean readOnly = isReadOnly(MdmformViewsRepository.Panel.Properties.xpath);
		xpath.setEnabled(!readOnly);
		if (readOnly) {
			xpath.setToolTipText(MdmformMessages.Panel_ReadOnly);
		}
	}

	public String getLabel() {
		return label.getText();
	}

	public void setLabel(String newValue) {
		// Same null handling and read-only rule as setXpath.
		label.setText(newValue != null ? newValue : ""); //$NON-NLS-1$
		boolean readOnly = isReadOnly(MdmformViewsRepository.Panel.Properties.label);
		label.setEnabled(!readOnly);
		if (readOnly) {
			label.setToolTipText(MdmformMessages.Panel_ReadOnly);
		}
	}

	public String getStyle() {
		return style.getText();
	}

	public void setStyle(String newValue) {
		// Same null handling and read-only rule as setXpath, keyed by the style property.
		style.setText(newValue != null ? newValue : ""); //$NON-NLS-1$
		boolean readOnly = isReadOnly(MdmformViewsRepository.Panel.Properties.style);
		style.setEnabled(!readOnly);
		if (readOnly) {
			style.setToolTipText(MdmformMessages.Panel_ReadOnly);
		}
	}

	public String getTitle() {
		return MdmformMessages.Panel_Part_Title;
	}
}
