/*
 * Builds an SWT form with four bordered text inputs and sends each edited value back to the
 * edition component as a commit/set event. createFigure makes a three-column grid and calls
 * createControls. createControls declares a sequence of one group step holding four field steps,
 * and a PartComposer that turns each step key into widgets. Each field creator adds a description,
 * a text widget with commit listeners, and a help button. The setters push model values into the
 * widgets and sync their enabled state with isReadOnly. The getters read the widgets directly, so
 * they need the controls to exist first.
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
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart;
import org.talend.mdm.form.model.components.providers.ComponentsMessages;

public class TextFieldPropertiesEditionPartImpl extends CompositePropertiesEditionPart implements ISWTPropertiesEditionPart, TextFieldPropertiesEditionPart {

	/**
	 * These four widgets are assigned only inside their create methods, so each stays null until
	 * the composer has built its step; getters and setters called earlier throw a
	 * NullPointerException.
	 */
	protected Text xpath;
	protected Text label;
	protected Text labelStyle;
	protected Text valueStyle;


	/**
	 * Creates the part for the given edition component.
	 * 
	 */
	public TextFieldPropertiesEditionPartImpl(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.parts.ISWTPropertiesEditionPart#
	 *      createFigure(org.eclipse.swt.widgets.Composite)
	 * 
	 */
	public Composite createFigure(final Composite parent) {
		// The inherited view field holds the root composite. Three columns leave room for the
		// description, the text box and the help button that each field creator adds.
		view = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		view.setLayout(layout);
		// Controls are built straight into the new root, so createFigure must run before any
		// getter or setter is used.
		createControls(view);
		return view;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.parts.ISWTPropertiesEditionPart#
	 *      createControls(Composite view)
	 * 
	 */
	public void createControls(Composite view) {
		// Step order here decides widget order on screen. The group step is added first and the
		// four field steps are added to it rather than to the sequence, so they nest under the
		// group.
		CompositionSequence textFieldStep = new BindingCompositionSequence(propertiesEditionComponent);
		CompositionStep propertiesStep = textFieldStep.addStep(ComponentsViewsRepository.TextField.Properties.class);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.xpath);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.label);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.labelStyle);
		propertiesStep.addStep(ComponentsViewsRepository.TextField.Properties.valueStyle);
		
		
		// The composer calls addToPart once per step key. Keys are compared with ==, so only the
		// exact constants from ComponentsViewsRepository match. For example, the key
		// TextField.Properties.label goes to createLabelText. Any other key gets the parent back
		// unchanged, and no widget is added for it.
		composer = new PartComposer(textFieldStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				if (key == ComponentsViewsRepository.TextField.Properties.class) {
					// The new group, not the parent, is returned for the group key. The field
					// creators all return the composite they were given.
					return createPropertiesGroup(parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.xpath) {
					return createXpathText(parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.label) {
					return createLabelText(parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.labelStyle) {
					return createLabelStyleText(parent);
				}
				if (key == ComponentsViewsRepository.TextField.Properties.valueStyle) {
					return createValueStyleText(parent);
				}
				return parent;
			}
		};
		// Nothing is created until compose runs, and compose walks the sequence built above.
		composer.compose(view);
	}

	/**
	 * horizontalSpan 3 makes the group fill a whole row of the outer three-column grid. Its own
	 * three-column layout gives each field the same description/text/help row as the root.
	 */
	protected Composite createPropertiesGroup(Composite parent) {
		Group propertiesGroup = new Group(parent, SWT.NONE);
		propertiesGroup.setText(ComponentsMessages.TextFieldPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesGroupData = new GridData(GridData.FILL_HORIZONTAL);
		propertiesGroupData.horizontalSpan = 3;
		propertiesGroup.setLayoutData(propertiesGroupData);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		return propertiesGroup;
	}

	/**
	 * Two listeners commit the xpath text: one on focus loss and one on the Enter key. Each fires
	 * a COMMIT/SET event with a null old value and the widget's current text. Typing a value,
	 * pressing Enter, then tabbing away fires two events with the same text.
	 */
	protected Composite createXpathText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.xpath, ComponentsMessages.TextFieldPropertiesEditionPart_XpathLabel);
		xpath = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData xpathData = new GridData(GridData.FILL_HORIZONTAL);
		xpath.setLayoutData(xpathData);
		xpath.addFocusListener(new FocusAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			public void focusLost(FocusEvent e) {
				// The focus listener fires nothing while no edition component is set, so losing
				// focus is then ignored.
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.xpath, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, xpath.getText()));
				}
			}

		});
		xpath.addKeyListener(new KeyAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			public void keyPressed(KeyEvent e) {
				// Only a carriage return commits on a key press; other keys change the widget text
				// without notifying the component.
				if (e.character == SWT.CR && propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.xpath, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, xpath.getText()));
				}
			}

		});
		// The widget is tagged with its view key and with the widget type name eef::Text before
		// the help button is added.
		EditingUtils.setID(xpath, ComponentsViewsRepository.TextField.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		// Unlike the listeners, the help lookup has no null check on propertiesEditionComponent,
		// so building this field needs a non-null component. The button takes the third grid
		// column of the row.
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.xpath, ComponentsViewsRepository.SWT_KIND), null);
		return parent;
	}

	/**
	 * Same steps as createXpathText, bound to the label key. Focus loss or Enter fires a
	 * COMMIT/SET event carrying label.getText(), and a non-null component is needed for the help
	 * button.
	 */
	protected Composite createLabelText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.label, ComponentsMessages.TextFieldPropertiesEditionPart_LabelLabel);
		label = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(labelData);
		label.addFocusListener(new FocusAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.label, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, label.getText()));
				}
			}

		});
		label.addKeyListener(new KeyAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			public void keyPressed(KeyEvent e) {
				// Enter commits the label text only when a component is attached; with none, the
				// key press is ignored.
				if (e.character == SWT.CR && propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.label, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, label.getText()));
				}
			}

		});
		EditingUtils.setID(label, ComponentsViewsRepository.TextField.Properties.label);
		EditingUtils.setEEFtype(label, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.label, ComponentsViewsRepository.SWT_KIND), null);
		return parent;
	}

	/**
	 * Same steps as createXpathText, bound to the labelStyle key. Commits on focus loss or Enter
	 * send labelStyle.getText(), and the help lookup needs a non-null component.
	 */
	protected Composite createLabelStyleText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.labelStyle, ComponentsMessages.TextFieldPropertiesEditionPart_LabelStyleLabel);
		labelStyle = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData labelStyleData = new GridData(GridData.FILL_HORIZONTAL);
		labelStyle.setLayoutData(labelStyleData);
		labelStyle.addFocusListener(new FocusAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.labelStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, labelStyle.getText()));
				}
			}

		});
		labelStyle.addKeyListener(new KeyAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			public void keyPressed(KeyEvent e) {
				// Enter commits the labelStyle text only when a component is attached.
				if (e.character == SWT.CR && propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.labelStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, labelStyle.getText()));
				}
			}

		});
		EditingUtils.setID(labelStyle, ComponentsViewsRepository.TextField.Properties.labelStyle);
		EditingUtils.setEEFtype(labelStyle, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.labelStyle, ComponentsViewsRepository.SWT_KIND), null);
		return parent;
	}

	/**
	 * Same steps as createXpathText, bound to the valueStyle key. Commits on focus loss or Enter
	 * send valueStyle.getText(), and the help lookup needs a non-null component.
	 */
	protected Composite createValueStyleText(Composite parent) {
		createDescription(parent, ComponentsViewsRepository.TextField.Properties.valueStyle, ComponentsMessages.TextFieldPropertiesEditionPart_ValueStyleLabel);
		valueStyle = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData valueStyleData = new GridData(GridData.FILL_HORIZONTAL);
		valueStyle.setLayoutData(valueStyleData);
		valueStyle.addFocusListener(new FocusAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.valueStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, valueStyle.getText()));
				}
			}

		});
		valueStyle.addKeyListener(new KeyAdapter() {

			/**
			 * {@inheritDoc}
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			public void keyPressed(KeyEvent e) {
				// Enter commits the valueStyle text only when a component is attached.
				if (e.character == SWT.CR && propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(TextFieldPropertiesEditionPartImpl.this, ComponentsViewsRepository.TextField.Properties.valueStyle, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, valueStyle.getText()));
				}
			}

		});
		EditingUtils.setID(valueStyle, ComponentsViewsRepository.TextField.Properties.valueStyle);
		EditingUtils.setEEFtype(valueStyle, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.TextField.Properties.valueStyle, ComponentsViewsRepository.SWT_KIND), null);
		return parent;
	}



	/**
	 * {@inheritDoc}
	 *
	 * @see org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionListener#firePropertiesChanged(org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent event)
	 *
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      getXpath()
	 * 
	 */
	public String getXpath() {
		// Returns whatever the widget shows now, which may include typing that has not yet been
		// committed by focus loss or Enter.
		return xpath.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      setXpath(String newValue)
	 * 
	 */
	public void setXpath(String newValue) {
		// SWT Text.setText rejects null, so a null model value is shown as an empty box.
		if (newValue != null) {
			xpath.setText(newValue);
		} else {
			xpath.setText(""); //$NON-NLS-1$
		}
		// The read-only state is rechecked on every set. The widget's enabled flag changes only on
		// a mismatch. For example, read-only true with an enabled widget gives a disabled widget
		// with the read-only tooltip. A later set with read-only false re-enables it.
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.TextField.Properties.xpath);
		if (eefElementEditorReadOnlyState && xpath.isEnabled()) {
			xpath.setEnabled(false);
			xpath.setToolTipText(ComponentsMessages.TextField_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !xpath.isEnabled()) {
			xpath.setEnabled(true);
		}	
		
	}



	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      getLabel()
	 * 
	 */
	public String getLabel() {
		// Live widget text for the label field, which may include uncommitted typing.
		return label.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      setLabel(String newValue)
	 * 
	 */
	public void setLabel(String newValue) {
		// A null label is shown as an empty string, because the SWT widget does not accept null.
		if (newValue != null) {
			label.setText(newValue);
		} else {
			label.setText(""); //$NON-NLS-1$
		}
		// The same enable/disable sync as setXpath, checked against the label key.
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
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      getLabelStyle()
	 * 
	 */
	public String getLabelStyle() {
		// Live widget text for the labelStyle field, which may include uncommitted typing.
		return labelStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      setLabelStyle(String newValue)
	 * 
	 */
	public void setLabelStyle(String newValue) {
		// A null labelStyle value is shown as an empty string.
		if (newValue != null) {
			labelStyle.setText(newValue);
		} else {
			labelStyle.setText(""); //$NON-NLS-1$
		}
		// The same enable/disable sync as setXpath, checked against the labelStyle key.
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
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      getValueStyle()
	 * 
	 */
	public String getValueStyle() {
		// Live widget text for the valueStyle field, which may include uncommitted typing.
		return valueStyle.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart#
	 *      setValueStyle(String newValue)
	 * 
	 */
	public void setValueStyle(String newValue) {
		// A null valueStyle value is shown as an empty string.
		if (newValue != null) {
			valueStyle.setText(newValue);
		} else {
			valueStyle.setText(""); //$NON-NLS-1$
		}
		// The same enable/disable sync as setXpath, checked against the valueStyle key.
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
		// The part title comes from the ComponentsMessages bundle field, not from any widget
		// state.
		return ComponentsMessages.TextField_Part_Title;
	}


}
