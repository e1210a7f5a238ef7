/*
 * Builds the SWT panel that edits one model element's properties: a parent reference combo, five
 * text fields (min occurs, max occurs, type, xpath, label) and two checkboxes (key, can move).
 * createFigure makes a three-column grid and createControls declares a composition sequence, which
 * the PartComposer walks to call one create method per key in order. Widget listeners send each
 * user edit to the editing component as a PropertiesEditionEvent. The component pushes model
 * values back through the init and set methods, which also enable or disable each widget by its
 * read-only state. The widget fields are null until composition has run, so every getter and
 * setter must be called after createFigure.
 */
package org.talend.mdm.form.model.mdmform.parts.impl;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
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
import org.eclipse.emf.eef.runtime.ui.widgets.ButtonsModeEnum;
import org.eclipse.emf.eef.runtime.ui.widgets.EObjectFlatComboViewer;
import org.eclipse.emf.eef.runtime.ui.widgets.SWTUtils;
import org.eclipse.emf.eef.runtime.ui.widgets.eobjflatcombo.EObjectFlatComboSettings;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.providers.MdmformMessages;

public class ModelElementPropertiesEditionPartImpl extends CompositePropertiesEditionPart implements ISWTPropertiesEditionPart, ModelElementPropertiesEditionPart {

	/**
	 * Combo for the parent reference, assigned in createParent_FlatComboViewer; getParent_,
	 * initParent_, setParent_ and the filter and button-mode methods all dereference it.
	 */
	protected EObjectFlatComboViewer parent_;
	/**
	 * The Text and Button fields below are each assigned in their create method and then read and
	 * written by the matching getter and setter.
	 */
	protected Text minOccurs;
	protected Text maxOccurs;
	protected Button key;
	protected Text type;
	protected Text xpath;
	protected Text label;
	protected Button canMove;



	/**
	 * Default constructor
	 * @param editionComponent the {@link IPropertiesEditionComponent} that manage this part
	 * 
	 */
	public ModelElementPropertiesEditionPartImpl(IPropertiesEditionComponent editionComponent) {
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
		// view is an inherited field; it is filled here and returned so the caller can place it.
		// Three columns fit each row: description, widget, help button.
		view = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		view.setLayout(layout);
		// Building the widgets is separate from making the outer composite, so createControls can
		// also be called on a composite that already exists.
		createControls(view);
		return view;
	}

	public void createControls(final Composite view) { 
		// The order of addStep calls decides the on-screen order. The class-level Properties step
		// becomes a container, and the eight property keys added under it become its rows.
		CompositionSequence modelElementStep = new BindingCompositionSequence(propertiesEditionComponent);
		CompositionStep propertiesStep = modelElementStep.addStep(MdmformViewsRepository.ModelElement.Properties.class);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.parent_);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.minOccurs);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.maxOccurs);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.key);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.type);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.xpath);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.label);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.canMove);
		
		
		// The composer maps each sequence key to its builder by reference identity (==), not
		// equals, so a key must be the same constant object from MdmformViewsRepository.
		composer = new PartComposer(modelElementStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// The container step returns the new Group, while every field builder returns the
				// parent it was given. So the following steps keep adding rows to that same group
				// rather than nesting inside one another.
				if (key == MdmformViewsRepository.ModelElement.Properties.class) {
					return createPropertiesGroup(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.parent_) {
					return createParent_FlatComboViewer(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.minOccurs) {
					return createMinOccursText(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.maxOccurs) {
					return createMaxOccursText(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.key) {
					return createKeyCheckbox(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.type) {
					return createTypeText(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.xpath) {
					return createXpathText(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.label) {
					return createLabelText(parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.canMove) {
					return createCanMoveCheckbox(parent);
				}
				// An unknown key adds nothing and hands back the same parent, so the remaining
				// steps still land in the current container.
				return parent;
			}
		};
		// Composition runs the builders in sequence order. Only after this call are the widget
		// fields non-null.
		composer.compose(view);
	}

	/**
	 * The group spans all three columns of the outer view and carries its own three-column grid.
	 * Each row inside it lines up as label, widget, help button.
	 */
	protected Composite createPropertiesGroup(Composite parent) {
		Group propertiesGroup = new Group(parent, SWT.NONE);
		propertiesGroup.setText(MdmformMessages.ModelElementPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesGroupData = new GridData(GridData.FILL_HORIZONTAL);
		propertiesGroupData.horizontalSpan = 3;
		propertiesGroup.setLayoutData(propertiesGroupData);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		return propertiesGroup;
	}

	
	protected Composite createParent_FlatComboViewer(Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.parent_, MdmformMessages.ModelElementPropertiesEditionPart_Parent_Label);
		// The boolean passed is the negation of isRequired for index 0. An optional parent gets
		// the flag set, a required one does not.
		parent_ = new EObjectFlatComboViewer(parent, !propertiesEditionComponent.isRequired(MdmformViewsRepository.ModelElement.Properties.parent_, 0));
		// Item text in the combo comes from the EMF adapter factory's label providers, through the
		// inherited adapterFactory.
		parent_.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		parent_.addSelectionChangedListener(new ISelectionChangedListener() {

			
			public void selectionChanged(SelectionChangedEvent event) {
				// Any selection change reports the new value as read back through getParent_. The
				// value is null when nothing is selected or the selection is not an EObject. The
				// old value is always sent as null.
				propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.parent_, 0, 1, null, getParent_()));
			}

		});
		GridData parent_Data = new GridData(GridData.FILL_HORIZONTAL);
		parent_.setLayoutData(parent_Data);
		// Tags the combo with its property key so the framework can link the widget to the model
		// feature.
		parent_.setID(MdmformViewsRepository.ModelElement.Properties.parent_);
		// The help button fills the third grid column; its content is looked up for the same key
		// at index 0.
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.parent_, 0), null);
		return parent;
	}

	
	protected Composite createMinOccursText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.minOccurs, MdmformMessages.ModelElementPropertiesEditionPart_MinOccursLabel);
		// Scrollable bordered text that stretches across the middle column.
		minOccurs = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData minOccursData = new GridData(GridData.FILL_HORIZONTAL);
		minOccurs.setLayoutData(minOccursData);
		// A value is committed when focus leaves the field, not on each keystroke. Pressing Enter
		// and then tabbing away sends the same text twice.
		minOccurs.addFocusListener(new FocusAdapter() {

			
			public void focusLost(FocusEvent e) {
				// Guards against a part whose component has been cleared, so a late focus event
				// does not throw.
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.minOccurs, 1, 1, null, minOccurs.getText()));
			}

		});
		// Enter gives an immediate commit without leaving the field.
		minOccurs.addKeyListener(new KeyAdapter() {

			
			public void keyPressed(KeyEvent e) {
				// Only carriage return triggers a commit; every other key just edits the text
				// locally.
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null)
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.minOccurs, 1, 1, null, minOccurs.getText()));
				}
			}

		});
		// The ID binds the widget to its property key, and the "eef::Text" tag records which EEF
		// widget kind this is.
		EditingUtils.setID(minOccurs, MdmformViewsRepository.ModelElement.Properties.minOccurs);
		EditingUtils.setEEFtype(minOccurs, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.minOccurs, 0), null);
		return parent;
	}

	
	/**
	 * Same pattern as the min occurs row. The raw text is sent as a String with no parsing, so
	 * "5", "" or any other input reaches the component unchanged, and any conversion or check is
	 * left to it.
	 */
	protected Composite createMaxOccursText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.maxOccurs, MdmformMessages.ModelElementPropertiesEditionPart_MaxOccursLabel);
		maxOccurs = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData maxOccursData = new GridData(GridData.FILL_HORIZONTAL);
		maxOccurs.setLayoutData(maxOccursData);
		maxOccurs.addFocusListener(new FocusAdapter() {

			
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.maxOccurs, 1, 1, null, maxOccurs.getText()));
			}

		});
		maxOccurs.addKeyListener(new KeyAdapter() {

			
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null)
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.maxOccurs, 1, 1, null, maxOccurs.getText()));
				}
			}

		});
		EditingUtils.setID(maxOccurs, MdmformViewsRepository.ModelElement.Properties.maxOccurs);
		EditingUtils.setEEFtype(maxOccurs, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.maxOccurs, 0), null);
		return parent;
	}

	
	protected Composite createKeyCheckbox(Composite parent) {
		// A checkbox carries its own description as button text, so this row has no separate label
		// cell.
		key = new Button(parent, SWT.CHECK);
		key.setText(getDescription(MdmformViewsRepository.ModelElement.Properties.key, MdmformMessages.ModelElementPropertiesEditionPart_KeyLabel));
		key.addSelectionListener(new SelectionAdapter() {

			
			public void widgetSelected(SelectionEvent e) {
				// Every toggle sends the current checked state boxed as a Boolean. For example,
				// checking the box sends TRUE, and unchecking it sends FALSE.
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.key, 1, 1, null, new Boolean(key.getSelection())));
			}

		});
		GridData keyData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning two columns takes the place of the missing label cell, so the help button still
		// lands in the third column.
		keyData.horizontalSpan = 2;
		key.setLayoutData(keyData);
		EditingUtils.setID(key, MdmformViewsRepository.ModelElement.Properties.key);
		EditingUtils.setEEFtype(key, "eef::Checkbox"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.key, 0), null);
		return parent;
	}

	
	/**
	 * Same text-row pattern as the occurrence fields, committing the type text on focus loss or
	 * Enter.
	 */
	protected Composite createTypeText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.type, MdmformMessages.ModelElementPropertiesEditionPart_TypeLabel);
		type = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData typeData = new GridData(GridData.FILL_HORIZONTAL);
		type.setLayoutData(typeData);
		type.addFocusListener(new FocusAdapter() {

			
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.type, 1, 1, null, type.getText()));
			}

		});
		type.addKeyListener(new KeyAdapter() {

			
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null)
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.type, 1, 1, null, type.getText()));
				}
			}

		});
		EditingUtils.setID(type, MdmformViewsRepository.ModelElement.Properties.type);
		EditingUtils.setEEFtype(type, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.type, 0), null);
		return parent;
	}

	
	/**
	 * Same text-row pattern, committing the xpath text as typed, without parsing it.
	 */
	protected Composite createXpathText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.xpath, MdmformMessages.ModelElementPropertiesEditionPart_XpathLabel);
		xpath = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData xpathData = new GridData(GridData.FILL_HORIZONTAL);
		xpath.setLayoutData(xpathData);
		xpath.addFocusListener(new FocusAdapter() {

			
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.xpath, 1, 1, null, xpath.getText()));
			}

		});
		xpath.addKeyListener(new KeyAdapter() {

			
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null)
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.xpath, 1, 1, null, xpath.getText()));
				}
			}

		});
		EditingUtils.setID(xpath, MdmformViewsRepository.ModelElement.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.xpath, 0), null);
		return parent;
	}

	
	/**
	 * Same text-row pattern for the label field. The field named label is this Text widget, not an
	 * SWT Label.
	 */
	protected Composite createLabelText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.label, MdmformMessages.ModelElementPropertiesEditionPart_LabelLabel);
		label = SWTUtils.createScrollableText(parent, SWT.BORDER);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(labelData);
		label.addFocusListener(new FocusAdapter() {

			
			public void focusLost(FocusEvent e) {
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.label, 1, 1, null, label.getText()));
			}

		});
		label.addKeyListener(new KeyAdapter() {

			
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null)
						propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.label, 1, 1, null, label.getText()));
				}
			}

		});
		EditingUtils.setID(label, MdmformViewsRepository.ModelElement.Properties.label);
		EditingUtils.setEEFtype(label, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.label, 0), null);
		return parent;
	}

	
	protected Composite createCanMoveCheckbox(Composite parent) {
		// Built like the key checkbox: button text from getDescription, a two-column span, then a
		// help button.
		canMove = new Button(parent, SWT.CHECK);
		canMove.setText(getDescription(MdmformViewsRepository.ModelElement.Properties.canMove, MdmformMessages.ModelElementPropertiesEditionPart_CanMoveLabel));
		canMove.addSelectionListener(new SelectionAdapter() {

			
			public void widgetSelected(SelectionEvent e) {
				// Sends the new checked state as a Boolean on every toggle, like the key checkbox.
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartImpl.this, MdmformViewsRepository.ModelElement.Properties.canMove, 1, 1, null, new Boolean(canMove.getSelection())));
			}

		});
		GridData canMoveData = new GridData(GridData.FILL_HORIZONTAL);
		canMoveData.horizontalSpan = 2;
		canMove.setLayoutData(canMoveData);
		EditingUtils.setID(canMove, MdmformViewsRepository.ModelElement.Properties.canMove);
		EditingUtils.setEEFtype(canMove, "eef::Checkbox"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.canMove, 0), null);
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


	@Override
	public EObject getParent_() {
		// Returns the first selected element only when the selection is structured and that
		// element is an EObject. An empty selection or any other kind of selection gives null.
		if (parent_.getSelection() instanceof StructuredSelection) {
			Object firstElement = ((StructuredSelection) parent_.getSelection()).getFirstElement();
			if (firstElement instanceof EObject)
				return (EObject) firstElement;
		}
		return null;
	}

	@Override
	public void initParent_(EObjectFlatComboSettings settings) {
		// The settings are given to the combo as its input before any selection is made, so the
		// choices exist when the value is selected.
		parent_.setInput(settings);
		// The stored value is selected only when an edited object (the inherited current) is set.
		// Otherwise the combo gets its input but keeps whatever selection it had.
		if (current != null) {
			parent_.setSelection(new StructuredSelection(settings.getValue()));
		}
		// The enabled state only changes when it disagrees with read-only. Disabling also sets the
		// read-only tooltip, and re-enabling leaves the tooltip as it is.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.parent_);
		if (eefElementEditorReadOnlyState && parent_.isEnabled()) {
			parent_.setEnabled(false);
			parent_.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !parent_.isEnabled()) {
			parent_.setEnabled(true);
		}
		
	}

	@Override
	public void setParent_(EObject newValue)	 {
		// A null value clears the combo through an empty StructuredSelection, after which
		// getParent_ returns null.
		if (newValue != null) {
			parent_.setSelection(new StructuredSelection(newValue));
		} else {
			parent_.setSelection(new StructuredSelection());
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.parent_);
		if (eefElementEditorReadOnlyState && parent_.isEnabled()) {
			parent_.setEnabled(false);
			parent_.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !parent_.isEnabled()) {
			parent_.setEnabled(true);
		}	
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void setParent_ButtonMode(ButtonsModeEnum newValue) {
		// Passed straight to the combo, which decides which buttons it shows for the given mode.
		parent_.setButtonMode(newValue);
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void addFilterToParent_(ViewerFilter filter) {
		// Filters accumulate on the combo: each call adds one and removes none.
		parent_.addFilter(filter);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void addBusinessFilterToParent_(ViewerFilter filter) {
		// Business-rule filters are registered apart from the plain filters added by
		// addFilterToParent_.
		parent_.addBusinessRuleFilter(filter);
	}

	@Override
	public String getMinOccurs() {
		// Returns the raw widget text and never null, since a null model value is displayed as the
		// empty string.
		return minOccurs.getText();
	}

	@Override
	public void setMinOccurs(String newValue) {
		// Null is shown as "". For example, setMinOccurs(null) followed by getMinOccurs() returns
		// "" rather than null. Setting text this way does not send an event, because the field
		// listens only for focus loss and key presses.
		if (newValue != null) {
			minOccurs.setText(newValue);
		} else {
			minOccurs.setText(""); //$NON-NLS-1$
		}
		// Re-evaluated on every set, so a property that becomes read-only after the first load is
		// disabled on the next refresh.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.minOccurs);
		if (eefElementEditorReadOnlyState && minOccurs.isEnabled()) {
			minOccurs.setEnabled(false);
			minOccurs.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !minOccurs.isEnabled()) {
			minOccurs.setEnabled(true);
		}	
	}

	@Override
	public String getMaxOccurs() {
		// Raw text, the same as getMinOccurs; an empty field yields "".
		return maxOccurs.getText();
	}

	@Override
	public void setMaxOccurs(String newValue) {
		// Same null-to-empty rule and read-only toggle as setMinOccurs.
		if (newValue != null) {
			maxOccurs.setText(newValue);
		} else {
			maxOccurs.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.maxOccurs);
		if (eefElementEditorReadOnlyState && maxOccurs.isEnabled()) {
			maxOccurs.setEnabled(false);
			maxOccurs.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !maxOccurs.isEnabled()) {
			maxOccurs.setEnabled(true);
		}	
	}

	@Override
	public Boolean getKey() {
		// Always a non-null Boolean taken from the check state, so a key never set reads as FALSE.
		return Boolean.valueOf(key.getSelection());
	}

	@Override
	public void setKey(Boolean newValue) {
		// Null unchecks the box, so setKey(null) followed by getKey() gives FALSE.
		// Button.setSelection does not raise a selection event, so this does not send a change
		// back to the component.
		if (newValue != null) {
			key.setSelection(newValue.booleanValue());
		} else {
			key.setSelection(false);
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.key);
		if (eefElementEditorReadOnlyState && key.isEnabled()) {
			key.setEnabled(false);
			key.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !key.isEnabled()) {
			key.setEnabled(true);
		}	
	}

	@Override
	public String getType() {
		// Raw text of the type field, "" when it is empty.
		return type.getText();
	}

	@Override
	public void setType(String newValue) {
		// Null becomes "", then the enabled state follows the read-only check for the type key.
		if (newValue != null) {
			type.setText(newValue);
		} else {
			type.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.type);
		if (eefElementEditorReadOnlyState && type.isEnabled()) {
			type.setEnabled(false);
			type.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !type.isEnabled()) {
			type.setEnabled(true);
		}	
	}

	@Override
	public String getXpath() {
		// Raw xpath text, with no trimming or parsing.
		return xpath.getText();
	}

	@Override
	public void setXpath(String newValue) {
		// Null becomes "", then the enabled state follows the read-only check for the xpath key.
		if (newValue != null) {
			xpath.setText(newValue);
		} else {
			xpath.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.xpath);
		if (eefElementEditorReadOnlyState && xpath.isEnabled()) {
			xpath.setEnabled(false);
			xpath.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !xpath.isEnabled()) {
			xpath.setEnabled(true);
		}	
	}

	@Override
	public String getLabel() {
		// Returns the text of the label field, "" when it is empty.
		return label.getText();
	}

	@Override
	public void setLabel(String newValue) {
		// Null becomes "", then the enabled state follows the read-only check for the label key.
		if (newValue != null) {
			label.setText(newValue);
		} else {
			label.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.label);
		if (eefElementEditorReadOnlyState && label.isEnabled()) {
			label.setEnabled(false);
			label.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !label.isEnabled()) {
			label.setEnabled(true);
		}	
	}

	@Override
	public Boolean getCanMove() {
		// Never null; an unchecked box reads as FALSE.
		return Boolean.valueOf(canMove.getSelection());
	}

	@Override
	public void setCanMove(Boolean newValue) {
		// Null unchecks the box, the same as setKey, and the programmatic change sends no event.
		if (newValue != null) {
			canMove.setSelection(newValue.booleanValue());
		} else {
			canMove.setSelection(false);
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.canMove);
		if (eefElementEditorReadOnlyState && canMove.isEnabled()) {
			canMove.setEnabled(false);
			canMove.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !canMove.isEnabled()) {
			canMove.setEnabled(true);
		}	
	}




	/**
	 * {@inheritDoc}
	 *
	 * @see org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart#getTitle()
	 * 
	 */
	@Override
	public String getTitle() {
		// The title comes from the message bundle rather than from the edited object, so every
		// element shows the same title.
		return MdmformMessages.ModelElement_Part_Title;
	}

}
