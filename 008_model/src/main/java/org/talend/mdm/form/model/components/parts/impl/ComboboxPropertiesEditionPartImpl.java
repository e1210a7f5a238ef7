/*
 * Builds the SWT property sheet for a combobox element and passes user edits back to the edition
 * component that manages it. The sheet has four single-line text fields: xpath, label, label style
 * and value style. createFigure makes a three-column root composite and calls createControls,
 * which declares a composition sequence with one properties group holding the four field steps.
 * The anonymous PartComposer maps each step key to a create method, and compose builds them in
 * sequence order. Each field commits its text as a SET event when it loses focus or when Enter is
 * pressed. The setters push model values into the widgets and keep each widget's enabled state
 * matched to the read-only answer for that field.
 */
package org.talend.mdm.form.model.components.parts.impl;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.parts.ISWTPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.impl.notify.PropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.impl.parts.CompositePropertiesEditionPart;
import org.eclipse.emf.eef.runtime.ui.parts.PartComposer;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.BindingCompositionSequence;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.CompositionSequence;
import org.eclipse.emf.eef.runtime.ui.parts.sequence.CompositionStep;
import org.eclipse.emf.eef.runtime.ui.utils.EditingUtils;
import org.eclipse.emf.eef.runtime.ui.widgets.SWTUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.providers.ComponentsMessages;

/**
 * Implements both the generic SWT part contract and the combobox-specific getter and setter
 * interface, so the edition component can read and write the four fields through this one object.
 */
public class ComboboxPropertiesEditionPartImpl extends CompositePropertiesEditionPart implements ISWTPropertiesEditionPart, ComboboxPropertiesEditionPart {

	/**
	 * Each of the four Text fields stays null until its create method runs during createControls,
	 * so getters and setters must not be called before createFigure or createControls has run.
	 */
	protected Text xpath;
	protected Text label;
	protected Text labelStyle;
	protected Text valueStyle;


	/**
	 * Default constructor
	 * @param editionComponent the {@link IPropertiesEditionComponent} that manage this part
	 * 
	 */
	public ComboboxPropertiesEditionPartImpl(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	public Composite createFigure(final Composite parent) {
		// The root composite goes into the inherited view field. Its three columns match the
		// description label, text field and help button that each field row adds.
		view = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		view.setLayout(layout);		
		createControls(view);
		return view;
	}

	public void createControls(Composite view) { 
		// The sequence fixes both nesting and creation order: the Properties group comes first,
		// then xpath, label, labelStyle and valueStyle inside it. Rows therefore appear in exactly
		// the order of these addStep calls.
		CompositionSequence comboboxStep = new BindingCompositionSequence(propertiesEditionComponent);
		CompositionStep propertiesStep = comboboxStep.addStep(ComponentsViewsRepository.Combobox.Properties.class);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.xpath);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.label);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.labelStyle);
		propertiesStep.addStep(ComponentsViewsRepository.Combobox.Properties.valueStyle);
		
		
		// addToPart is called once per step key. The Composite it returns for the group key
		// becomes the parent of that group's child steps, which is how the four fields end up
		// inside the Group rather than in the root view.
		composer = new PartComposer(comboboxStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Keys are compared by identity with ==, so they must be the same constants
				// registered in the sequence above.
				if (key == ComponentsViewsRepository.Combobox.Properties.class) {
					return createPropertiesGroup(parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.xpath) {
					return createXpathText(parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.label) {
					return createLabelText(parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.labelStyle) {
					return createLabelStyleText(parent);
				}
				if (key == ComponentsViewsRepository.Combobox.Properties.valueStyle) {
					return createValueStyleText(parent);
				}
				// A key with no matching branch creates nothing and hands the parent back
				// unchanged.
				return parent;
			}
		};
		// This must run after composer is assigned, because this call creates every widget and
		// fills in the four Text fields.
		composer.compose(view);
	}

	
	/**
	 * With horizontalSpan 3 the group takes a full row of the three-column root. Its own
	 * three-column layout then lays out the label, text and help-button rows inside it.
	 */
	protected Composite createPropertiesGroup(Composite parent) {
		Group propertiesGroup = new Group(parent, SWT.NONE);
		propertiesGroup.setText(ComponentsMessages.ComboboxPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesGroupData = new GridData(GridData.FILL_HORIZONTAL);
		propertiesGroupData.horizontalSpan = 3;
		propertiesGroup.setLayoutData(propertiesGroupData);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		return propertiesGroup;
	}

	
	/**
	 * Adds one row to the group: a description label, the xpath text stretched across its column,
	 * then a help button. It returns parent unchanged because the field has no child steps of its
	 * own.
	 */
	protected Composite createXpathText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.xpath, ComponentsMessages.ComboboxPropertiesEditionPart_XpathLabel);
		xpath = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData xpathData = new GridData(GridData.FILL_HORIZONTAL);
		xpath.setLayoutData(xpathData);
		xpath.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				// Commits only when a component is attached. The event carries null as the old
				// value and the current text as the new value.
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.xpath, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, xpath.getText()));
				}
			}
		});
		xpath.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				// Enter (SWT.CR) sends the same commit as focus loss, so a value can be committed
				// without leaving the field; any other key only edits the text.
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) {
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.xpath, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, xpath.getText()));
					}
				}
			}
		});
		EditingUtils.setID(xpath, ComponentsViewsRepository.Combobox.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		// getHelpContent is called here without a null check, so the component must be non-null
		// when the controls are created.
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.xpath, ComponentsViewsRepository.SWT_KIND), null);
		return parent;
	}

	
	/**
	 * Follows the same row pattern as createXpathText, but both commits report the label key and
	 * read the label widget.
	 */
	protected Composite createLabelText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.label, ComponentsMessages.ComboboxPropertiesEditionPart_LabelLabel);
		label = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(labelData);
		label.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.label, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, label.getText()));
				}
			}
		});
		label.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) {
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.label, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, label.getText()));
					}
				}
			}
		});
		EditingUtils.setID(label, ComponentsViewsRepository.Combobox.Properties.label);
		EditingUtils.setEEFtype(label, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.label, ComponentsViewsRepository.SWT_KIND), null);
		return parent;
	}

	
	/**
	 * Follows the same row pattern as createXpathText, bound to the labelStyle key and widget.
	 */
	protected Composite createLabelStyleText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.labelStyle, ComponentsMessages.ComboboxPropertiesEditionPart_LabelStyleLabel);
		labelStyle = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData labelStyleData = new GridData(GridData.FILL_HORIZONTAL);
		labelStyle.setLayoutData(labelStyleData);
		labelStyle.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.labelStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, labelStyle.getText()));
				}
			}
		});
		labelStyle.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) {
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.labelStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, labelStyle.getText()));
					}
				}
			}
		});
		EditingUtils.setID(labelStyle, ComponentsViewsRepository.Combobox.Properties.labelStyle);
		EditingUtils.setEEFtype(labelStyle, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.labelStyle, ComponentsViewsRepository.SWT_KIND), null);
		return parent;
	}

	
	/**
	 * Follows the same row pattern as createXpathText, bound to the valueStyle key and widget; it
	 * is the last row in the group.
	 */
	protected Composite createValueStyleText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.Combobox.Properties.valueStyle, ComponentsMessages.ComboboxPropertiesEditionPart_ValueStyleLabel);
		valueStyle = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData valueStyleData = new GridData(GridData.FILL_HORIZONTAL);
		valueStyle.setLayoutData(valueStyleData);
		valueStyle.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.valueStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, valueStyle.getText()));
				}
			}
		});
		valueStyle.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) {
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ComboboxPropertiesEditionPartImpl.this, ComponentsViewsRepository.Combobox.Properties.valueStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, valueStyle.getText()));
					}
				}
			}
		});
		EditingUtils.setID(valueStyle, ComponentsViewsRepository.Combobox.Properties.valueStyle);
		EditingUtils.setEEFtype(valueStyle, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Combobox.Properties.valueStyle, ComponentsViewsRepository.SWT_KIND), null);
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
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#getXpath()
	 * 
	 */
	public String getXpath() {
		// Returns whatever the widget currently shows, which may include edits not yet committed.
		return xpath.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setXpath(String newValue)
	 * 
	 */
	public void setXpath(String newValue) {
		// A null value is shown as an empty field, so getXpath then returns "" rather than null.
		if (newValue != null) {
			xpath.setText(newValue);
		} else {
			xpath.setText(""); //$NON-NLS-1$
		}
		// Read-only state is checked again on every set, so a change in it takes effect the next
		// time a value is pushed. The widget changes only when its enabled state differs from the
		// wanted one. For example, read-only true on an enabled field disables it and sets the
		// read-only tooltip, while read-only false on a disabled field enables it again.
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
	public String getLabel() {
		return label.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setLabel(String newValue)
	 * 
	 */
	public void setLabel(String newValue) {
		// Uses the same null-to-empty rule and read-only sync as setXpath, keyed on the label
		// field.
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
	public String getLabelStyle() {
		return labelStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setLabelStyle(String newValue)
	 * 
	 */
	public void setLabelStyle(String newValue) {
		// Uses the same null-to-empty rule and read-only sync as setXpath, keyed on labelStyle.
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
	public String getValueStyle() {
		return valueStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart#setValueStyle(String newValue)
	 * 
	 */
	public void setValueStyle(String newValue) {
		// Uses the same null-to-empty rule and read-only sync as setXpath, keyed on valueStyle.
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
	 * @see org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart#getTitle()
	 * 
	 */
	public String getTitle() {
		// The title is a fixed message constant and does not depend on the element being edited.
		return ComponentsMessages.Combobox_Part_Title;
	}

}
