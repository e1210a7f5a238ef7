/*
 * Builds an Eclipse Forms editing section for four string properties of a text-field model
 * element: xpath, label, label style and value style. createFigure makes a scrolled form and hands
 * its body to createControls, which registers a property group with four field steps and lets a
 * PartComposer call back per key to build the widgets. Each text box reports edits to the owning
 * editing component through focus and Enter-key listeners. The component pushes values back
 * through the setters, which also enable or disable each box according to its read-only state. The
 * getters read the live widgets, so the controls must be built before they are called.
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
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart;
import org.talend.mdm.form.model.components.providers.ComponentsMessages;

/**
 * Holds one SWT Text per edited property; these fields stay null until createControls has run the
 * matching create method.
 */
public class TextFieldPropertiesEditionPartForm extends SectionPropertiesEditingPart implements IFormPropertiesEditionPart, TextFieldPropertiesEditionPart {

	/**
	 * Text box for the xpath property; assigned in createXpathText and read by getXpath and
	 * setXpath.
	 */
	protected Text xpath;
	protected Text label;
	protected Text labelStyle;
	protected Text valueStyle;



	/**
	 * Leaves the editing component unset; the listeners guard against a null component, but the
	 * help-button calls in the create methods read it directly.
	 */
	public TextFieldPropertiesEditionPartForm() { super(); }

	/**
	 * Default constructor
	 * @param editionComponent the {@link IPropertiesEditionComponent} that manage this part
	 * 
	 */
	public TextFieldPropertiesEditionPartForm(IPropertiesEditionComponent editionComponent) {
		// The listeners and help buttons below notify and query the inherited
		// propertiesEditionComponent, so it needs the component passed here.
		super(editionComponent);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.parts.IFormPropertiesEditionPart#
	 *  createFigure(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.widgets.FormToolkit)
	 * 
	 */
	public Composite createFigure(final Composite parent, final FormToolkit widgetFactory) {
		// The scrolled form is what callers get back, while the controls live in the form's body.
		ScrolledForm scrolledForm = widgetFactory.createScrolledForm(parent);
		Form form = scrolledForm.getForm();
		// Stores the body in the inherited view field so the composition and later lookups share
		// the same root composite.
		view = form.getBody();
		GridLayout layout = new GridLayout();
		// Three columns match the three things each field adds to its parent row: a description,
		// the text box and a help button.
		layout.numColumns = 3;
		view.setLayout(layout);
		// Builds the widgets directly into the form body, so createFigure is the usual entry and
		// createControls can also be called on any prepared composite.
		createControls(widgetFactory, view);
		return scrolledForm;
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.parts.IFormPropertiesEditionPart#
	 *  createControls(org.eclipse.ui.forms.widgets.FormToolkit, org.eclipse.swt.widgets.Composite)
	 * 
	 */
	public void createControls(final FormToolkit widgetFactory, Composite view) {
		// The sequence lists which elements appear and in which order; the composer below turns
		// each registered key into widgets.
		CompositionSequence textFieldStep = new BindingCompositionSequence(propertiesEditionComponent);
		// The group step is the parent of the four field steps, so the fields are built inside the
		// composite that the group step returns.
		CompositionStep propertiesStep = textFieldStep.addStep(ComponentsViewsRepository.TextField.Properties.class);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.xpath);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.label);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.labelStyle);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.valueStyle);
		
		
		// addToPart is called once per registered key; the composite it returns becomes the parent
		// for that key's child steps.
		composer = new PartComposer(textFieldStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Keys are compared by identity, so they must be the very constants registered on
				// the steps above.
				if (key == ComponentsViewsRepository.TextField.Properties.class) {
					return createPropertiesGroup(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.xpath) {
					return createXpathText(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.label) {
					return createLabelText(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.labelStyle) {
					return createLabelStyleText(widgetFactory, parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.valueStyle) {
					return createValueStyleText(widgetFactory, parent);
				}
				// Unknown keys add nothing and pass the parent through, so later siblings still
				// land in the same composite.
				return parent;
			}
		};
		// Runs the sequence in order: the group first, then xpath, label, label style and value
		// style inside it.
		composer.compose(view);
	}




	/**
	 * Returns the inner composite rather than the section, so the four fields become the section's
	 * collapsible content.
	 */
	protected Composite createPropertiesGroup(FormToolkit widgetFactory, final Composite parent) {
		// TITLE_BAR and TWISTIE give a collapsible header; EXPANDED makes it start open.
		Section propertiesSection = widgetFactory.createSection(parent, Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		propertiesSection.setText(ComponentsMessages.TextFieldPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesSectionData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning three columns lets the section take a full row of the three-column body grid.
		propertiesSectionData.horizontalSpan = 3;
		propertiesSection.setLayoutData(propertiesSectionData);
		Composite propertiesGroup = widgetFactory.createComposite(propertiesSection);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		// setClient ties the composite to the section so collapsing the twistie hides it.
		propertiesSection.setClient(propertiesGroup);
		return propertiesGroup;
	}

	
	/**
	 * Adds one row to parent: a description for the xpath key, a bordered text box that fills the
	 * row, and a help button; returns parent so sibling fields share it.
	 */
	protected Composite createXpathText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.xpath, ComponentsMessages.TextFieldPropertiesEditionPart_XpathLabel);
		// Starts empty; the real value arrives later through setXpath.
		xpath = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		// This data key marks the text for the border painter that paintBordersFor installs on the
		// parent.
		xpath.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData xpathData = new GridData(GridData.FILL_HORIZONTAL);
		xpath.setLayoutData(xpathData);
		// Edits are pushed on focus loss rather than on each keystroke, so the component sees the
		// text only when the user leaves the box or presses Enter.
		xpath.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				// Focus loss sends two events carrying the same current text; the first uses the
				// same numeric codes as the Enter handler. For example, typing a/b and tabbing
				// away fires both events with a/b.
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.xpath,
						1, 1, null, xpath.getText()));
				// Second notification on focus loss, with different numeric codes but the same
				// text, sent after the first.
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.xpath,
						10, 11, null, xpath.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				// Focus gain carries neither a property key nor a value, only the numeric codes,
				// so it announces the focus change without any text.
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this,null, 10, 12, null, null));
			}
		});		
		// Lets Enter commit the text without leaving the box.
		xpath.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				// Only a carriage return triggers the event; every other key is ignored here, so
				// typed text is not sent until Enter or focus loss.
				if (e.character == '\r') {
						if (propertiesEditionComponent != null) 
							propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.xpath,	
							1, 1, null,xpath.getText()));
					}
				}

			});
		// Tags the widget with its view key and the Text editor type, so the widget can be matched
		// back to the xpath element.
		EditingUtils.setID(xpath, ComponentsViewsRepository.TextField.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		// Fills the third grid column with a help button whose content comes from the component
		// for the xpath key.
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.xpath, 1),null);
		// Returns the parent, not the text box, so later fields are added as siblings in the same
		// group.
		return parent;
	}

	
	/**
	 * Same row pattern as createXpathText, bound to the label key: description, bordered text,
	 * focus and Enter listeners, ID tags and help button.
	 */
	protected Composite createLabelText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.label, ComponentsMessages.TextFieldPropertiesEditionPart_LabelLabel);
		label = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		label.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(labelData);
		// Focus loss sends two events with the label text and focus gain sends one with no key or
		// value, as in the xpath listener.
		label.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.label,
						1, 1, null, label.getText()));
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.label,
						10, 11, null, label.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this,null, 10, 12, null, null));
			}
		});		
		// Enter commits the label text at once; other keys send nothing.
		label.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				if (e.character == '\r') {
						if (propertiesEditionComponent != null) 
							propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.label,	
							1, 1, null,label.getText()));
					}
				}

			});
		EditingUtils.setID(label, ComponentsViewsRepository.TextField.Properties.label);
		EditingUtils.setEEFtype(label, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.label, 1),null);
		return parent;
	}

	
	/**
	 * Same row pattern as createXpathText, bound to the label style key and assigning the
	 * labelStyle field.
	 */
	protected Composite createLabelStyleText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.labelStyle, ComponentsMessages.TextFieldPropertiesEditionPart_LabelStyleLabel);
		labelStyle = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		labelStyle.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData labelStyleData = new GridData(GridData.FILL_HORIZONTAL);
		labelStyle.setLayoutData(labelStyleData);
		// Focus loss sends two events with the label style text, the first matching the Enter
		// event; focus gain sends one with no key or value.
		labelStyle.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.labelStyle,
						1, 1, null, labelStyle.getText()));
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.labelStyle,
						10, 11, null, labelStyle.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this,null, 10, 12, null, null));
			}
		});		
		labelStyle.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				if (e.character == '\r') {
						if (propertiesEditionComponent != null) 
							propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.labelStyle,	
							1, 1, null,labelStyle.getText()));
					}
				}

			});
		EditingUtils.setID(labelStyle, ComponentsViewsRepository.TextField.Properties.labelStyle);
		EditingUtils.setEEFtype(labelStyle, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.labelStyle, 1),null);
		return parent;
	}

	
	/**
	 * Same row pattern as createXpathText, bound to the value style key and assigning the
	 * valueStyle field.
	 */
	protected Composite createValueStyleText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.valueStyle, ComponentsMessages.TextFieldPropertiesEditionPart_ValueStyleLabel);
		valueStyle = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		valueStyle.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		widgetFactory.paintBordersFor(parent);
		GridData valueStyleData = new GridData(GridData.FILL_HORIZONTAL);
		valueStyle.setLayoutData(valueStyleData);
		valueStyle.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.valueStyle,
						1, 1, null, valueStyle.getText()));
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.valueStyle,
						10, 11, null, valueStyle.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				if (propertiesEditionComponent != null) 
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this,null, 10, 12, null, null));
			}
		});		
		// Enter commits the value style text at once; other keys send nothing.
		valueStyle.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				if (e.character == '\r') {
						if (propertiesEditionComponent != null) 
							propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartForm.this, ComponentsViewsRepository.TextField.Properties.valueStyle,	
							1, 1, null,valueStyle.getText()));
					}
				}

			});
		EditingUtils.setID(valueStyle, ComponentsViewsRepository.TextField.Properties.valueStyle);
		EditingUtils.setEEFtype(valueStyle, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.valueStyle, 1),null);
		return parent;
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionListener#firePropertiesChanged(org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent)
	 * 
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#getXpath()
	 * 
	 */
	public String getXpath() {
		// Reads the live widget, so the value is whatever is typed, even text that no event has
		// reported yet.
		return xpath.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#setXpath(String newValue)
	 * 
	 */
	public void setXpath(String newValue) {
		// A null value is shown as an empty box, so getXpath then returns an empty string rather
		// than null.
		if (newValue != null) {
			xpath.setText(newValue);
		} else {
			xpath.setText(""); //$NON-NLS-1$
		}
		// The read-only state comes from the inherited isReadOnly for the xpath key and is checked
		// again on every set.
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.TextField.Properties.xpath);
		// The enabled state is changed only when it differs from what the read-only state
		// requires, so a repeated set with the same state leaves the widget alone.
		if (eefElementEditorReadOnlyState && xpath.isEnabled()) {
			xpath.setEnabled(false);
			xpath.setToolTipText(ComponentsMessages.TextField_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !xpath.isEnabled()) {
			// Re-enables a box that was disabled earlier once the property is no longer read-only.
			xpath.setEnabled(true);
		}	
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#getLabel()
	 * 
	 */
	public String getLabel() {
		// Returns the current label text as typed, not the last value sent to the component.
		return label.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#setLabel(String newValue)
	 * 
	 */
	public void setLabel(String newValue) {
		// A null label is shown as an empty box; any other value replaces the text as given.
		if (newValue != null) {
			label.setText(newValue);
		} else {
			label.setText(""); //$NON-NLS-1$
		}
		// Same read-only handling as setXpath: disable and add the read-only tooltip when
		// read-only, enable when it is not.
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.TextField.Properties.label);
		if (eefElementEditorReadOnlyState && label.isEnabled()) {
			label.setEnabled(false);
			label.setToolTipText(ComponentsMessages.TextField_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !label.isEnabled()) {
			label.setEnabled(true);
		}	
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#getLabelStyle()
	 * 
	 */
	public String getLabelStyle() {
		// Returns the current label style text straight from the widget.
		return labelStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#setLabelStyle(String newValue)
	 * 
	 */
	public void setLabelStyle(String newValue) {
		// A null label style is shown as an empty string; the read-only check below then sets the
		// enabled state.
		if (newValue != null) {
			labelStyle.setText(newValue);
		} else {
			labelStyle.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.TextField.Properties.labelStyle);
		if (eefElementEditorReadOnlyState && labelStyle.isEnabled()) {
			labelStyle.setEnabled(false);
			labelStyle.setToolTipText(ComponentsMessages.TextField_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !labelStyle.isEnabled()) {
			labelStyle.setEnabled(true);
		}	
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#getValueStyle()
	 * 
	 */
	public String getValueStyle() {
		// Returns the current value style text straight from the widget.
		return valueStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#setValueStyle(String newValue)
	 * 
	 */
	public void setValueStyle(String newValue) {
		// A null value style is shown as an empty string; the read-only check below then sets the
		// enabled state.
		if (newValue != null) {
			valueStyle.setText(newValue);
		} else {
			valueStyle.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.TextField.Properties.valueStyle);
		if (eefElementEditorReadOnlyState && valueStyle.isEnabled()) {
			valueStyle.setEnabled(false);
			valueStyle.setToolTipText(ComponentsMessages.TextField_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !valueStyle.isEnabled()) {
			valueStyle.setEnabled(true);
		}	
	}


	/**
	 * {@inheritDoc}
	 *
	 * @see org.eclipse.emf.eef.runtime.api.parts.ISWTPropertiesEditionPart#getTitle()
	 * 
	 */
	public String getTitle() {
		// Title text comes from the message bundle, not from any field value.
		return ComponentsMessages.TextField_Part_Title;
	}

}
