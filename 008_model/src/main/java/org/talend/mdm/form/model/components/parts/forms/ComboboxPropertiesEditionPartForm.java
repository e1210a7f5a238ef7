/*
 * Builds an Eclipse Forms editing section with four single-line text fields, xpath, label,
 * labelStyle and valueStyle, and moves their values in both directions. createFigure makes a
 * scrolled form whose body gets a three-column grid, then createControls declares a composition
 * sequence, and a PartComposer maps each sequence key to the create method that builds that
 * widget. The focus and Enter-key listeners on each text field send PropertiesEditionEvents to the
 * shared propertiesEditionComponent, while the set methods push values into the widgets and match
 * their enabled state to isReadOnly. createControls must run before any get or set call, because
 * the Text fields stay null until their create methods run.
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
import org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.providers.ComponentsMessages;

public class ComboboxPropertiesEditionPartForm extends SectionPropertiesEditingPart implements IFormPropertiesEditionPart, ComboboxPropertiesEditionPart {

	/**
	 * Text widgets for the four properties; each is null until its create method runs during
	 * composition, and the getters and setters dereference it without a null check.
	 */
	protected Text xpath;
	protected Text label;
	protected Text labelStyle;
	protected Text valueStyle;



	/**
	 * Builds a part with no edition component passed in; the focus and key listeners skip firing
	 * while propertiesEditionComponent is null.
	 */
	public ComboboxPropertiesEditionPartForm() { super(); }

	/**
	 * Default constructor
	 * @param editionComponent the {@link IPropertiesEditionComponent} that manage this part
	 * 
	 */
	public ComboboxPropertiesEditionPartForm(IPropertiesEditionComponent editionComponent) {
		// This class never assigns propertiesEditionComponent itself; the listeners and
		// help-button lookups read it through the inherited field.
		super(editionComponent);
	}

	/**
	 * Stores the form body in the inherited view field before createControls fills it. The three
	 * columns match the three calls made per property row: createDescription, the text field and
	 * the help button. Returns the scrolled form rather than the body, so the caller gets the
	 * scrolling wrapper.
	 */
	@Override
	public Composite createFigure(final Composite parent, final FormToolkit widgetFactory) {
		ScrolledForm scrolledForm = widgetFactory.createScrolledForm(parent);
		Form form = scrolledForm.getForm();
		view = form.getBody();
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		view.setLayout(layout);
		createControls(widgetFactory, view);
		return scrolledForm;
	}

	
	/**
	 * 
	 * @param widgetFactory
	 * @param view
	 */
	public void createControls(final FormToolkit widgetFactory, Composite view) { 
		// Describes the layout as a tree: a Properties group step holding the four field steps,
		// added in the order xpath, label, labelStyle, valueStyle.
		CompositionSequence comboboxStep = new BindingCompositionSequence(propertiesEditionComponent);
		CompositionStep propertiesStep = comboboxStep.addStep(ComponentsViewsRepository.Combobox.Properties.class);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.xpath);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.label);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.labelStyle);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.valueStyle);
		
		
		// The composer asks addToPart for each key in the sequence; the key picks which create
		// method builds widgets under the given parent.
		composer = new PartComposer(comboboxStep) {

			public Composite addToPart(Composite parent, Object key) {
				// Keys are compared with ==, which matches only because they are the same objects
				// passed to addStep above: the Properties Class object for the group and the four
				// property constants for the fields.
				if (key == ComponentsViewsRepository.Combobox.Properties.class) {
					return createPropertiesGroup(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.xpath) {
					return createXpathText(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.label) {
					return createLabelText(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.labelStyle) {
					return createLabelStyleText(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.valueStyle) {
					return createValueStyleText(widgetFactory, parent);
				}
				// A key with no matching branch adds nothing and hands back the parent unchanged.
				return parent;
			}
		};
		// Builds the widgets now; once this returns, the four Text fields are non-null and the get
		// and set methods can be used.
		composer.compose(view);
	}

	/**
	 * Creates a collapsible Section with a title bar and twistie that starts expanded, spanning
	 * all three columns of the outer grid. The inner composite gets its own three-column grid, is
	 * set as the section's client, and is returned so the field rows are created inside the
	 * section.
	 */
	protected Composite createPropertiesGroup(FormToolkit widgetFactory, final Composite parent) {
		Section propertiesSection = widgetFactory.createSection(parent, Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		propertiesSection.setText(ComponentsMessages.ComboboxPropertiesEditionPart_PropertiesGroupLabel);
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

	
	/**
	 * Builds the xpath row: description, bordered text, listeners, ID and type tags, then a help
	 * button. Returns the same parent so the next field row lands in the same group.
	 */
	protected Composite createXpathText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.xpath, ComponentsMessages.ComboboxPropertiesEditionPart_XpathLabel);
		xpath = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		// The "FormWidgetFactory.drawBorder" data key together with paintBordersFor asks the forms
		// toolkit to paint a text border around this widget.
		xpath.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData xpathData = new GridData(GridData.FILL_HORIZONTAL);
		xpath.setLayoutData(xpathData);
		// On focus loss, two events go out, both carrying the current text: first with codes 1, 1
		// and then with 10, 11. On focus gain, one event with codes 10, 12 goes out, with no
		// property key and no value. Nothing is sent while propertiesEditionComponent is null.
		xpath.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.xpath, 1, 1, null, xpath.getText()));
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.xpath, 10, 11, null, xpath.getText()));
				}
			}
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusGained(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, null, 10, 12, null, null));
				}
			}
		});
		// Enter sends only the 1, 1 event with the text, so a value can go out without leaving the
		// field. Typing "a/b", pressing Enter and then tabbing away sends the 1, 1 event twice
		// (once per action), followed by the 10, 11 event.
		xpath.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.xpath, 1, 1, null, xpath.getText()));
				}
			}
		});
		// Tags the widget with its property key and the "eef::Text" type through EditingUtils.
		EditingUtils.setID(xpath, ComponentsViewsRepository.Combobox.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		// The help button's content comes from getHelpContent for this property key with the
		// argument 1.
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.xpath, 1), null);
		return parent;
	}

	
	/**
	 * Builds the label row with the same steps and event codes as the xpath row, reading label's
	 * text and using the label key.
	 */
	protected Composite createLabelText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.label, ComponentsMessages.ComboboxPropertiesEditionPart_LabelLabel);
		label = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		label.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(labelData);
		label.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					// As for xpath, focus loss sends the 1, 1 event and then the 10, 11 event,
					// both carrying the label text.
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.label, 1, 1, null, label.getText()));
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.label, 10, 11, null, label.getText()));
				}
			}
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusGained(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, null, 10, 12, null, null));
				}
			}
		});
		label.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.label, 1, 1, null, label.getText()));
				}
			}
		});
		EditingUtils.setID(label, ComponentsViewsRepository.Combobox.Properties.label);
		EditingUtils.setEEFtype(label, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.label, 1), null);
		return parent;
	}

	
	/**
	 * Builds the labelStyle row with the same steps and event codes as the xpath row, using the
	 * labelStyle key and widget.
	 */
	protected Composite createLabelStyleText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.labelStyle, ComponentsMessages.ComboboxPropertiesEditionPart_LabelStyleLabel);
		labelStyle = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		labelStyle.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData labelStyleData = new GridData(GridData.FILL_HORIZONTAL);
		labelStyle.setLayoutData(labelStyleData);
		labelStyle.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.labelStyle, 1, 1, null, labelStyle.getText()));
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.labelStyle, 10, 11, null, labelStyle.getText()));
				}
			}
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusGained(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, null, 10, 12, null, null));
				}
			}
		});
		labelStyle.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.labelStyle, 1, 1, null, labelStyle.getText()));
				}
			}
		});
		EditingUtils.setID(labelStyle, ComponentsViewsRepository.Combobox.Properties.labelStyle);
		EditingUtils.setEEFtype(labelStyle, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.labelStyle, 1), null);
		return parent;
	}

	
	/**
	 * Builds the valueStyle row with the same steps and event codes as the xpath row, using the
	 * valueStyle key and widget.
	 */
	protected Composite createValueStyleText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.valueStyle, ComponentsMessages.ComboboxPropertiesEditionPart_ValueStyleLabel);
		valueStyle = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		valueStyle.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData valueStyleData = new GridData(GridData.FILL_HORIZONTAL);
		valueStyle.setLayoutData(valueStyleData);
		valueStyle.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.valueStyle, 1, 1, null, valueStyle.getText()));
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.valueStyle, 10, 11, null, valueStyle.getText()));
				}
			}
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void focusGained(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, null, 10, 12, null, null));
				}
			}
		});
		valueStyle.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartForm.this, ComponentsViewsRepository.Combobox.Properties.valueStyle, 1, 1, null, valueStyle.getText()));
				}
			}
		});
		EditingUtils.setID(valueStyle, ComponentsViewsRepository.Combobox.Properties.valueStyle);
		EditingUtils.setEEFtype(valueStyle, "eef::Text"); //$NON-NLS-1$
		// Last row of the group; the composer adds nothing further inside it.
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.valueStyle, 1), null);
		return parent;
	}




	/**
	 * Events passed to this part are ignored; the widget listeners fire on
	 * propertiesEditionComponent instead.
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#getXpath()
	 * 
	 */
	@Override
	public String getXpath() {
		// Returns the widget's live text, which may hold typing that no focus loss or Enter has
		// sent out yet.
		return xpath.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setXpath(String newValue)
	 * 
	 */
	@Override
	public void setXpath(String newValue) {
		// A null value is shown as an empty string, so the widget never receives null. setText
		// raises no focus or key event, so filling the field sends no events back.
		if (newValue != null) {
			xpath.setText(newValue);
		} else {
			xpath.setText(""); //$NON-NLS-1$
		}
		// Enabled state changes only when it differs from the read-only state. If read-only and
		// enabled, the field is disabled and given the read-only tooltip; a second call with the
		// same state changes nothing. Re-enabling leaves any tooltip that was set.
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.Combobox.Properties.xpath);
		if (eefElementEditorReadOnlyState && xpath.isEnabled()) {
			xpath.setEnabled(false);
			xpath.setToolTipText(ComponentsMessages.Combobox_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !xpath.isEnabled()) {
			xpath.setEnabled(true);
		}	
		
	}



	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#getLabel()
	 * 
	 */
	@Override
	public String getLabel() {
		// Returns the live text of the label widget, as getXpath does for xpath.
		return label.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setLabel(String newValue)
	 * 
	 */
	@Override
	public void setLabel(String newValue) {
		// Same null handling and read-only toggle as setXpath, checked against the label key.
		if (newValue != null) {
			label.setText(newValue);
		} else {
			label.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.Combobox.Properties.label);
		if (eefElementEditorReadOnlyState && label.isEnabled()) {
			label.setEnabled(false);
			label.setToolTipText(ComponentsMessages.Combobox_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !label.isEnabled()) {
			label.setEnabled(true);
		}	
		
	}



	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#getLabelStyle()
	 * 
	 */
	@Override
	public String getLabelStyle() {
		// Returns the live text of the labelStyle widget.
		return labelStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setLabelStyle(String newValue)
	 * 
	 */
	@Override
	public void setLabelStyle(String newValue) {
		// Same null handling and read-only toggle as setXpath, checked against the labelStyle key.
		if (newValue != null) {
			labelStyle.setText(newValue);
		} else {
			labelStyle.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.Combobox.Properties.labelStyle);
		if (eefElementEditorReadOnlyState && labelStyle.isEnabled()) {
			labelStyle.setEnabled(false);
			labelStyle.setToolTipText(ComponentsMessages.Combobox_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !labelStyle.isEnabled()) {
			labelStyle.setEnabled(true);
		}	
		
	}



	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#getValueStyle()
	 * 
	 */
	@Override
	public String getValueStyle() {
		// Returns the live text of the valueStyle widget.
		return valueStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setValueStyle(String newValue)
	 * 
	 */
	@Override
	public void setValueStyle(String newValue) {
		// Same null handling and read-only toggle as setXpath, checked against the valueStyle key.
		if (newValue != null) {
			valueStyle.setText(newValue);
		} else {
			valueStyle.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.Combobox.Properties.valueStyle);
		if (eefElementEditorReadOnlyState && valueStyle.isEnabled()) {
			valueStyle.setEnabled(false);
			valueStyle.setToolTipText(ComponentsMessages.Combobox_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !valueStyle.isEnabled()) {
			valueStyle.setEnabled(true);
		}	
		
	}




	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#getTitle()
	 * 
	 */
	@Override
	public String getTitle() {
		// The title is a fixed message constant and does not depend on widget state, so it can be
		// read before createControls runs.
		return ComponentsMessages.Combobox_Part_Title;
	}








}
