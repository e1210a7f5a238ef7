/*
 * Builds and drives an Eclipse Forms panel that edits one model element through a reference combo,
 * four text fields and two checkboxes. createFigure makes a scrolled form, and createControls
 * lists the element's properties as steps of a composition sequence, which a PartComposer turns
 * into widgets through the create methods below. Each widget is kept in a field, so createControls
 * must run before any getter, setter, init or filter method. User edits flow out as
 * PropertiesEditionEvent objects sent to propertiesEditionComponent. Values flow in through the
 * setters, which also enable or disable each widget according to isReadOnly.
 */
package org.talend.mdm.form.model.mdmform.parts.forms;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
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
import org.eclipse.emf.eef.runtime.ui.widgets.ButtonsModeEnum;
import org.eclipse.emf.eef.runtime.ui.widgets.EObjectFlatComboViewer;
import org.eclipse.emf.eef.runtime.ui.widgets.FormUtils;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.providers.MdmformMessages;

/**
 * Form-based editing part whose widgets exist only after createFigure or createControls has run,
 * so every accessor below assumes a composed view.
 */
public class ModelElementPropertiesEditionPartForm extends SectionPropertiesEditingPart implements IFormPropertiesEditionPart, ModelElementPropertiesEditionPart {

	/**
	 * Combo viewer for the element's reference to another EObject; getParent_ and setParent_ read
	 * and write its selection.
	 */
	protected EObjectFlatComboViewer parent_;
	/**
	 * Text widget holding minOccurs as raw text; nothing here parses or range-checks it before it
	 * is sent out.
	 */
	protected Text minOccurs;
	/**
	 * Text widget holding maxOccurs as raw text, sent out unvalidated just like minOccurs.
	 */
	protected Text maxOccurs;
	/**
	 * Checkbox whose caption comes from getDescription, so it has no separate label cell in its
	 * row.
	 */
	protected Button key;
	protected Text type;
	protected Text xpath;
	protected Text label;
	/**
	 * Second checkbox, built the same way as key.
	 */
	protected Button canMove;


	/**
	 * Takes no editing component; the create methods call propertiesEditionComponent without a
	 * null check, so one must be in place before the controls are composed.
	 */
	public ModelElementPropertiesEditionPartForm() { super(); }

	/**
	 * Default constructor
	 * 
	 */
	public ModelElementPropertiesEditionPartForm(IPropertiesEditionComponent editionComponent) { super(editionComponent); }

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.parts.IFormPropertiesEditionPart#
	 *      createFigure(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.widgets.FormToolkit)
	 * 
	 */
	public Composite createFigure(final Composite parent, final FormToolkit widgetFactory) {
		// Uses a scrolled form so that a long property list can scroll instead of being clipped.
		// The form body becomes the inherited view field.
		ScrolledForm scrolledForm = widgetFactory.createScrolledForm(parent);
		Form form = scrolledForm.getForm();
		view = form.getBody();
		GridLayout layout = new GridLayout();
		// Three columns match the three cells each row fills: a description label, the control and
		// a help button. A checkbox spans two cells plus the help button, and the section spans
		// all three.
		layout.numColumns = 3;
		view.setLayout(layout);		
		// Builds the widgets right away, so a caller of createFigure gets a fully populated form
		// back.
		createControls(widgetFactory, view);
		return scrolledForm;
	}

	public void createControls(final FormToolkit widgetFactory, Composite view) { 
		// The sequence is bound to the editing component, and the order of the addStep calls below
		// sets the order of the rows on screen.
		CompositionSequence modelElementStep = new BindingCompositionSequence(propertiesEditionComponent);
		// The step keyed by the Properties class becomes the collapsible group, and the steps
		// added to it become its rows.
		CompositionStep propertiesStep = modelElementStep.addStep(MdmformViewsRepository.ModelElement.Properties.class);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.parent_);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.minOccurs);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.maxOccurs);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.key);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.type);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.xpath);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.label);
		propertiesStep.addStep(MdmformViewsRepository.ModelElement.Properties.canMove);	
		
		
		// Anonymous composer that maps each step key to the method that builds its widget. compose
		// calls it for every step in the sequence.
		composer = new PartComposer(modelElementStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Keys are compared by reference (==), so only the exact constants from
				// MdmformViewsRepository match; an equal but distinct object would fall through to
				// the default.
				if (key == MdmformViewsRepository.ModelElement.Properties.class) {
					// Returns the inner composite, not the section, so the rows built for the
					// child steps end up inside the section's client area.
					return createPropertiesGroup(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.parent_) {
					// Unlike the other create methods, this one takes parent first and
					// widgetFactory second.
					return createParent_FlatComboViewer(parent, widgetFactory);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.minOccurs) {
					return createMinOccursText(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.maxOccurs) {
					return createMaxOccursText(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.key) {
					return createKeyCheckbox(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.type) {
					return createTypeText(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.xpath) {
					return createXpathText(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.label) {
					return createLabelText(widgetFactory, parent);
				}
				if (key == MdmformViewsRepository.ModelElement.Properties.canMove) {
					return createCanMoveCheckbox(widgetFactory, parent);
				}
				// An unknown key adds nothing and hands back the same parent, so later steps still
				// have a container to attach to.
				return parent;
			}
		};
		// Composing must come last, after the composer is assigned, because compose walks the
		// sequence and calls addToPart for each step.
		composer.compose(view);
	}

	
	protected Composite createPropertiesGroup(FormToolkit widgetFactory, final Composite parent) {
		// Title bar with a twistie lets the user collapse the group. EXPANDED makes it open at
		// first display.
		Section propertiesSection = widgetFactory.createSection(parent, Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		propertiesSection.setText(MdmformMessages.ModelElementPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesSectionData = new GridData(GridData.FILL_HORIZONTAL);
		// Spans all three columns of the outer grid, so the section takes a full row instead of
		// one cell.
		propertiesSectionData.horizontalSpan = 3;
		propertiesSection.setLayoutData(propertiesSectionData);
		Composite propertiesGroup = widgetFactory.createComposite(propertiesSection);
		GridLayout propertiesGroupLayout = new GridLayout();
		// The inner grid uses the same three-column label, control and help layout as the outer
		// body.
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		// Registering the composite as the section client is what makes the twistie hide and show
		// these rows.
		propertiesSection.setClient(propertiesGroup);
		return propertiesGroup;
	}

	
	protected Composite createParent_FlatComboViewer(Composite parent, FormToolkit widgetFactory) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.parent_, MdmformMessages.ModelElementPropertiesEditionPart_Parent_Label);
		// The second argument is the negation of isRequired for this property, so a required
		// reference passes false and an optional one passes true.
		parent_ = new EObjectFlatComboViewer(parent, !propertiesEditionComponent.isRequired(MdmformViewsRepository.ModelElement.Properties.parent_, 1));
		widgetFactory.adapt(parent_);
		// Labels in the combo come from the EMF item providers behind adapterFactory.
		parent_.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		GridData parent_Data = new GridData(GridData.FILL_HORIZONTAL);
		parent_.setLayoutData(parent_Data);
		// Each change of selection is forwarded at once, with no commit on focus loss or Enter as
		// the text fields use.
		parent_.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				// Guards against a part with no component; the value sent is the EObject from
				// getParent_, or null if nothing is selected.
				if (propertiesEditionComponent != null)
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.parent_, 1, 1, null, getParent_()));
			}

		});
		// Tags the viewer with its property key, as EditingUtils.setID does for the other widgets.
		parent_.setID(MdmformViewsRepository.ModelElement.Properties.parent_);
		// Third cell of the row. getHelpContent is called on the component directly, so a null
		// component would fail here.
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.parent_, 1), null); //$NON-NLS-1$
		return parent;
	}

	/**
	 * Fills one grid row with a description label, a bordered text and a help button, and wires
	 * focus and Enter handlers that report the text to the component.
	 */
	protected Composite createMinOccursText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.minOccurs, MdmformMessages.ModelElementPropertiesEditionPart_MinOccursLabel);
		minOccurs = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		// Form toolkit text widgets are flat. Setting this key and calling paintBordersFor on the
		// parent draws the border around the field.
		minOccurs.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		widgetFactory.paintBordersFor(parent);
		GridData minOccursData = new GridData(GridData.FILL_HORIZONTAL);
		minOccurs.setLayoutData(minOccursData);
		// The component gets the text only when focus leaves or Enter is pressed, not on every
		// keystroke, so typing stays local until then.
		minOccurs.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				// On focus loss two events go out, both carrying the current text: first with
				// kinds 1 and 1, then with 10 and 11. The second is sent whether or not the first
				// changed anything.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.minOccurs, 1, 1, null, minOccurs.getText()));
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.minOccurs, 10, 11, null, minOccurs.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				// Focus gain sends an event with kinds 10 and 12 and no property key or value.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, null, 10, 12, null, null));
			}
		});
		// Enter sends only the 1 and 1 event, without the 10 and 11 event that focus loss adds.
		minOccurs.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				// Only the carriage return character triggers this; other keys leave the text
				// local until focus moves.
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.minOccurs, 1, 1, null, minOccurs.getText()));
				}
			}
		});
		// The ID and the eef::Text type are attached to the widget itself, so tooling that looks
		// up widgets by property key can find it.
		EditingUtils.setID(minOccurs, MdmformViewsRepository.ModelElement.Properties.minOccurs);
		EditingUtils.setEEFtype(minOccurs, "eef::Text"); //$NON-NLS-1$
		// Help button in the third column, completing the row.
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.minOccurs, 1), null); //$NON-NLS-1$
		return parent;
	}

	/**
	 * Same layout and event wiring as createMinOccursText, applied to the maxOccurs property and
	 * field.
	 */
	protected Composite createMaxOccursText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.maxOccurs, MdmformMessages.ModelElementPropertiesEditionPart_MaxOccursLabel);
		maxOccurs = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		maxOccurs.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		widgetFactory.paintBordersFor(parent);
		GridData maxOccursData = new GridData(GridData.FILL_HORIZONTAL);
		maxOccurs.setLayoutData(maxOccursData);
		maxOccurs.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				// Same pair of events as for minOccurs: kinds 1 and 1, then 10 and 11, each
				// carrying the current maxOccurs text.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.maxOccurs, 1, 1, null, maxOccurs.getText()));
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.maxOccurs, 10, 11, null, maxOccurs.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				// Focus gain event with kinds 10 and 12, no property key and no value, as for the
				// other text fields.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, null, 10, 12, null, null));
			}
		});
		maxOccurs.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				// Enter sends the current maxOccurs text with kinds 1 and 1 only.
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.maxOccurs, 1, 1, null, maxOccurs.getText()));
				}
			}
		});
		EditingUtils.setID(maxOccurs, MdmformViewsRepository.ModelElement.Properties.maxOccurs);
		EditingUtils.setEEFtype(maxOccurs, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.maxOccurs, 1), null); //$NON-NLS-1$
		return parent;
	}

	/**
	 * Builds a checkbox row: the button carries its own caption, so no separate description label
	 * is created.
	 */
	protected Composite createKeyCheckbox(FormToolkit widgetFactory, Composite parent) {
		// getDescription supplies the caption text that createDescription would otherwise place in
		// a label cell.
		key = widgetFactory.createButton(parent, getDescription(MdmformViewsRepository.ModelElement.Properties.key, MdmformMessages.ModelElementPropertiesEditionPart_KeyLabel), SWT.CHECK);
		key.addSelectionListener(new SelectionAdapter() {

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 * 
			 */
			public void widgetSelected(SelectionEvent e) {
				// Every toggle is sent at once as a boxed Boolean of the new checked state, with
				// no focus or Enter step.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.key, 1, 1, null, new Boolean(key.getSelection())));
			}

		});
		GridData keyData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning two columns makes up for the missing label cell: 2 cells for the button plus 1
		// for the help button fill the 3-column row.
		keyData.horizontalSpan = 2;
		key.setLayoutData(keyData);
		EditingUtils.setID(key, MdmformViewsRepository.ModelElement.Properties.key);
		// Typed eef::Checkbox, unlike the eef::Text of the text fields.
		EditingUtils.setEEFtype(key, "eef::Checkbox"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.key, 1), null); //$NON-NLS-1$
		return parent;
	}

	/**
	 * Text row for the type property, with the same focus loss, focus gain and Enter events as the
	 * other text fields.
	 */
	protected Composite createTypeText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.type, MdmformMessages.ModelElementPropertiesEditionPart_TypeLabel);
		type = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		type.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		widgetFactory.paintBordersFor(parent);
		GridData typeData = new GridData(GridData.FILL_HORIZONTAL);
		type.setLayoutData(typeData);
		type.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				// First of the two focus-loss events, both carrying the type text; kinds 1 and 1
				// here, 10 and 11 on the next line.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.type, 1, 1, null, type.getText()));
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.type, 10, 11, null, type.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				// Focus gain event with kinds 10 and 12 and no key or value.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, null, 10, 12, null, null));
			}
		});
		type.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				// Enter commits the type text with kinds 1 and 1 only.
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.type, 1, 1, null, type.getText()));
				}
			}
		});
		EditingUtils.setID(type, MdmformViewsRepository.ModelElement.Properties.type);
		EditingUtils.setEEFtype(type, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.type, 1), null); //$NON-NLS-1$
		return parent;
	}

	/**
	 * Text row for xpath. The text is sent exactly as typed, with nothing here parsing or checking
	 * it.
	 */
	protected Composite createXpathText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.xpath, MdmformMessages.ModelElementPropertiesEditionPart_XpathLabel);
		xpath = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		xpath.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		widgetFactory.paintBordersFor(parent);
		GridData xpathData = new GridData(GridData.FILL_HORIZONTAL);
		xpath.setLayoutData(xpathData);
		xpath.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				// First of the two focus-loss events carrying the xpath text, kinds 1 and 1.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.xpath, 1, 1, null, xpath.getText()));
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.xpath, 10, 11, null, xpath.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				// Focus gain event with kinds 10 and 12, shared in form by every text field in
				// this part.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, null, 10, 12, null, null));
			}
		});
		xpath.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				// Enter commits the xpath text with kinds 1 and 1 only.
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.xpath, 1, 1, null, xpath.getText()));
				}
			}
		});
		EditingUtils.setID(xpath, MdmformViewsRepository.ModelElement.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.xpath, 1), null); //$NON-NLS-1$
		return parent;
	}

	/**
	 * Text row for the label property. The field named label is a Text widget, not an SWT Label.
	 */
	protected Composite createLabelText(FormToolkit widgetFactory, Composite parent) {
		createDescription(parent, MdmformViewsRepository.ModelElement.Properties.label, MdmformMessages.ModelElementPropertiesEditionPart_LabelLabel);
		label = widgetFactory.createText(parent, ""); //$NON-NLS-1$
		label.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		widgetFactory.paintBordersFor(parent);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(labelData);
		label.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusLost(FocusEvent e) {
				// First of the two focus-loss events carrying the label text, kinds 1 and 1.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.label, 1, 1, null, label.getText()));
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.label, 10, 11, null, label.getText()));
			}

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusGained(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			public void focusGained(FocusEvent e) {
				// Focus gain event with kinds 10 and 12 and no key or value.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, null, 10, 12, null, null));
			}
		});
		label.addKeyListener(new KeyAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events.KeyEvent)
			 * 
			 */
			public void keyPressed(KeyEvent e) {
				// Enter commits the label text with kinds 1 and 1 only.
				if (e.character == SWT.CR) {
					if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.label, 1, 1, null, label.getText()));
				}
			}
		});
		EditingUtils.setID(label, MdmformViewsRepository.ModelElement.Properties.label);
		EditingUtils.setEEFtype(label, "eef::Text"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.label, 1), null); //$NON-NLS-1$
		return parent;
	}

	/**
	 * Second checkbox row, built like createKeyCheckbox: a captioned button spanning two columns
	 * plus a help button.
	 */
	protected Composite createCanMoveCheckbox(FormToolkit widgetFactory, Composite parent) {
		canMove = widgetFactory.createButton(parent, getDescription(MdmformViewsRepository.ModelElement.Properties.canMove, MdmformMessages.ModelElementPropertiesEditionPart_CanMoveLabel), SWT.CHECK);
		canMove.addSelectionListener(new SelectionAdapter() {

			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 * 
			 */
			public void widgetSelected(SelectionEvent e) {
				// Sends the new checked state as a boxed Boolean on every toggle.
				if (propertiesEditionComponent != null) propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(ModelElementPropertiesEditionPartForm.this, MdmformViewsRepository.ModelElement.Properties.canMove, 1, 1, null, new Boolean(canMove.getSelection())));
			}

		});
		GridData canMoveData = new GridData(GridData.FILL_HORIZONTAL);
		// Two columns for the button plus one for help keep the row aligned with the 3-column
		// grid.
		canMoveData.horizontalSpan = 2;
		canMove.setLayoutData(canMoveData);
		EditingUtils.setID(canMove, MdmformViewsRepository.ModelElement.Properties.canMove);
		EditingUtils.setEEFtype(canMove, "eef::Checkbox"); //$NON-NLS-1$
		FormUtils.createHelpButton(widgetFactory, parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.ModelElement.Properties.canMove, 1), null); //$NON-NLS-1$
		return parent;
	}



	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart#firePropertiesChanged(org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent)
	 * 
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getParent_()
	 * 
	 */
	public EObject getParent_() {
		// Returns the selected EObject when there is one. An empty selection has a null first
		// element, which fails instanceof, so null is returned; so does a selection that is not
		// structured or whose first element is not an EObject.
		if (parent_.getSelection() instanceof StructuredSelection) {
			Object firstElement = ((StructuredSelection) parent_.getSelection()).getFirstElement();
			if (firstElement instanceof EObject)
				return (EObject) firstElement;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#initParent_(EObjectFlatComboSettings)
	 */
	public void initParent_(EObjectFlatComboSettings settings) {
		// Gives the combo its settings as input, which defines the choices it offers.
		parent_.setInput(settings);
		// The current value is selected only when the inherited current object is set; otherwise
		// the combo shows the input with no selection.
		if (current != null) {
			parent_.setSelection(new StructuredSelection(settings.getValue()));
		}
		// The enabled state changes only when it disagrees with isReadOnly: read-only and enabled
		// leads to disabled with the read-only tooltip, editable and disabled leads to enabled,
		// and any other case is left as is.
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
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setParent_(EObject newValue)
	 */
	public void setParent_(EObject newValue) {
		// A null value clears the selection with an empty StructuredSelection, which getParent_
		// then reports as null.
		if (newValue != null) {
			parent_.setSelection(new StructuredSelection(newValue));
		} else {
			parent_.setSelection(new StructuredSelection());
		}
		// Re-checks the read-only state on each set, so the widget follows changes in isReadOnly
		// between calls, using the same rule as initParent_.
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
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setParent_ButtonMode(ButtonsModeEnum newValue)
	 * 
	 */
	public void setParent_ButtonMode(ButtonsModeEnum newValue) {
		// Passes the mode straight to the combo viewer; this part keeps no state of its own for
		// it.
		parent_.setButtonMode(newValue);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#addFilterToParent_(ViewerFilter filter)
	 * 
	 */
	public void addFilterToParent_(ViewerFilter filter) {
		// Delegates to the viewer's ordinary filter list, which restricts the choices shown.
		parent_.addFilter(filter);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#addBusinessFilterToParent_(ViewerFilter filter)
	 * 
	 */
	public void addBusinessFilterToParent_(ViewerFilter filter) {
		// Goes to the viewer's separate business-rule filter list, not the one addFilterToParent_
		// fills.
		parent_.addBusinessRuleFilter(filter);
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getMinOccurs()
	 * 
	 */
	public String getMinOccurs() {
		// Returns the widget text as displayed, which may be text not yet sent to the component if
		// focus has not left the field.
		return minOccurs.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setMinOccurs(String newValue)
	 * 
	 */
	public void setMinOccurs(String newValue) {
		// Null is shown as an empty string, so getMinOccurs returns "" and never null after this
		// call.
		if (newValue != null) {
			minOccurs.setText(newValue);
		} else {
			minOccurs.setText(""); //$NON-NLS-1$
		}
		// Same read-only toggle as the other setters: the widget is changed only when its enabled
		// state disagrees with isReadOnly.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.minOccurs);
		if (eefElementEditorReadOnlyState && minOccurs.isEnabled()) {
			minOccurs.setEnabled(false);
			minOccurs.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !minOccurs.isEnabled()) {
			minOccurs.setEnabled(true);
		}	
		
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getMaxOccurs()
	 * 
	 */
	public String getMaxOccurs() {
		// Returns the raw maxOccurs text, possibly not yet committed.
		return maxOccurs.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setMaxOccurs(String newValue)
	 * 
	 */
	public void setMaxOccurs(String newValue) {
		// Null becomes an empty field, so getMaxOccurs returns "" afterwards.
		if (newValue != null) {
			maxOccurs.setText(newValue);
		} else {
			maxOccurs.setText(""); //$NON-NLS-1$
		}
		// Disables the field with the read-only tooltip, or re-enables it, only when its state
		// differs from isReadOnly.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.maxOccurs);
		if (eefElementEditorReadOnlyState && maxOccurs.isEnabled()) {
			maxOccurs.setEnabled(false);
			maxOccurs.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !maxOccurs.isEnabled()) {
			maxOccurs.setEnabled(true);
		}	
		
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getKey()
	 * 
	 */
	public Boolean getKey() {
		// Autoboxes the checkbox state, so the result is TRUE or FALSE and never null.
		return key.getSelection();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setKey(Boolean newValue)
	 * 
	 */
	public void setKey(Boolean newValue) {
		// Null is treated as unchecked, so setKey(null) followed by getKey gives FALSE, not null.
		if (newValue != null) {
			key.setSelection(newValue.booleanValue());
		} else {
			key.setSelection(false);
		}
		// Applies the same read-only rule to the checkbox.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.key);
		if (eefElementEditorReadOnlyState && key.isEnabled()) {
			key.setEnabled(false);
			key.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !key.isEnabled()) {
			key.setEnabled(true);
		}	
		
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getType()
	 * 
	 */
	public String getType() {
		// Returns the raw type text.
		return type.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setType(String newValue)
	 * 
	 */
	public void setType(String newValue) {
		// Null becomes "", so getType returns an empty string rather than null.
		if (newValue != null) {
			type.setText(newValue);
		} else {
			type.setText(""); //$NON-NLS-1$
		}
		// Same enabled and read-only check, keyed by the type property.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.type);
		if (eefElementEditorReadOnlyState && type.isEnabled()) {
			type.setEnabled(false);
			type.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !type.isEnabled()) {
			type.setEnabled(true);
		}	
		
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getXpath()
	 * 
	 */
	public String getXpath() {
		// Returns the xpath text exactly as typed, with no trimming or checking.
		return xpath.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setXpath(String newValue)
	 * 
	 */
	public void setXpath(String newValue) {
		// Null becomes "", so getXpath returns an empty string rather than null.
		if (newValue != null) {
			xpath.setText(newValue);
		} else {
			xpath.setText(""); //$NON-NLS-1$
		}
		// Same enabled and read-only check, keyed by the xpath property.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.xpath);
		if (eefElementEditorReadOnlyState && xpath.isEnabled()) {
			xpath.setEnabled(false);
			xpath.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !xpath.isEnabled()) {
			xpath.setEnabled(true);
		}	
		
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getLabel()
	 * 
	 */
	public String getLabel() {
		// Returns the label text, possibly not yet committed.
		return label.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setLabel(String newValue)
	 * 
	 */
	public void setLabel(String newValue) {
		// Null becomes "", so getLabel returns an empty string rather than null.
		if (newValue != null) {
			label.setText(newValue);
		} else {
			label.setText(""); //$NON-NLS-1$
		}
		// Same enabled and read-only check, keyed by the label property.
		boolean eefElementEditorReadOnlyState = isReadOnly(MdmformViewsRepository.ModelElement.Properties.label);
		if (eefElementEditorReadOnlyState && label.isEnabled()) {
			label.setEnabled(false);
			label.setToolTipText(MdmformMessages.ModelElement_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !label.isEnabled()) {
			label.setEnabled(true);
		}	
		
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#getCanMove()
	 * 
	 */
	public Boolean getCanMove() {
		// Autoboxed checkbox state, TRUE or FALSE, never null.
		return canMove.getSelection();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart#setCanMove(Boolean newValue)
	 * 
	 */
	public void setCanMove(Boolean newValue) {
		// Null is treated as unchecked, so getCanMove then returns FALSE.
		if (newValue != null) {
			canMove.setSelection(newValue.booleanValue());
		} else {
			canMove.setSelection(false);
		}
		// Same enabled and read-only check, keyed by the canMove property.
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
	public String getTitle() {
		// The title is a fixed message and does not depend on the element being edited.
		return MdmformMessages.ModelElement_Part_Title;
	}

}
