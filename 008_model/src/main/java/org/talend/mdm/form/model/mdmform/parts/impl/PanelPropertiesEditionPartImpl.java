/*
 * Builds the SWT view for the three string properties of a panel: xpath, label and style. Each one
 * gets a description, a bordered scrollable text and a help button in a three-column grid, inside
 * one properties group. createControls registers the steps in order, and PartComposer maps each
 * key to its create method. Edits reach the edition component only when a field loses focus or
 * Enter is pressed; the commit methods then send a COMMIT/SET event with the field's whole text.
 * The setters push model values back into the widgets, map null to an empty string and recheck
 * read-only state. Getters and setters need createFigure to have run first.
 */
package org.talend.mdm.form.model.mdmform.parts.impl;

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
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.PanelPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.providers.MdmformMessages;

/**
 * The SWT part of a panel.
 */
public class PanelPropertiesEditionPartImpl extends CompositePropertiesEditionPart implements ISWTPropertiesEditionPart, PanelPropertiesEditionPart {
	/**
	 * Text widgets for the three properties; each is null until its create method runs.
	 */
	protected Text xpath;
	protected Text label;
	protected Text style;

	public PanelPropertiesEditionPartImpl(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	public Composite createFigure(final Composite parent) {
		view = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		view.setLayout(layout);
		createControls(view);
		return view;
	}

	public void createControls(Composite view) {
		CompositionSequence panelStep = new BindingCompositionSequence(propertiesEditionComponent);
		CompositionStep propertiesStep = panelStep.addStep(MdmformViewsRepository.Panel.Properties.class);
		// The order of these addStep calls sets the top-to-bottom order of the fields in the
		// group.
		propertiesStep.addStep(MdmformViewsRepository.Panel.Properties.xpath);
		propertiesStep.addStep(MdmformViewsRepository.Panel.Properties.label);
		propertiesStep.addStep(MdmformViewsRepository.Panel.Properties.style);
		composer = new PartComposer(panelStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Keys are matched by identity against the repository constants.
				if (key == MdmformViewsRepository.Panel.Properties.class) {
					return createPropertiesGroup(parent);
				}
				if (key == MdmformViewsRepository.Panel.Properties.xpath) {
					return createXpathText(parent);
				}
				if (key == MdmformViewsRepository.Panel.Properties.label) {
					return createLabelText(parent);
				}
				if (key == MdmformViewsRepository.Panel.Properties.style) {
					return createStyleText(parent);
				}
				// An unknown key adds nothing and keeps the current composite.
				return parent;
			}
		};
		composer.compose(view);
	}

	protected Composite createPropertiesGroup(Composite parent) {
		Group propertiesGroup = new Group(parent, SWT.NONE);
		propertiesGroup.setText(MdmformMessages.PanelPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesGroupData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning 3 lets the group take all three columns of the outer view.
		propertiesGroupData.horizontalSpan = 3;
		propertiesGroup.setLayoutData(propertiesGroupData);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		return propertiesGroup;
	}

	protected Composite createXpathText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.Panel.Properties.xpath, MdmformMessages.PanelPropertiesEditionPart_XpathLabel);
		xpath = SWTUtils.createScrollableText(parent, SWT.BORDER);
		xpath.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Every focus loss commits, whether or not the text changed, so the component may receive
		// the same value again.
		xpath.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				commitXpath();
			}
		});
		xpath.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				// Only a carriage return commits; other keys change just the widget until focus
				// leaves.
				if (e.character == SWT.CR) {
					commitXpath();
				}
			}
		});
		// Stores the property key on the widget under the EEF id, so a search over
		// getData(EditingUtils.EEF_ID) can find this field by its key.
		EditingUtils.setID(xpath, MdmformViewsRepository.Panel.Properties.xpath);
		EditingUtils.setEEFtype(xpath, "eef::Text"); //$NON-NLS-1$
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.Panel.Properties.xpath, 0), null);
		// Returns the group, not the text, so the next step's widgets go into the same
		// three-column grid.
		return parent;
	}

	private void commitXpath() {
		// Nothing is sent before a component is attached.
		if (propertiesEditionComponent != null) {
			// The old value is sent as null, and the new value is the raw text, so an empty field
			// commits an empty string, not null.
			propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(PanelPropertiesEditionPartImpl.this, MdmformViewsRepository.Panel.Properties.xpath, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, xpath.getText()));
		}
	}

	protected Composite createLabelText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.Panel.Properties.label, MdmformMessages.PanelPropertiesEditionPart_LabelLabel);
		label = SWTUtils.createScrollableText(parent, SWT.BORDER);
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
		// The help content is looked up at index 0 of the label property.
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.Panel.Properties.label, 0), null);
		return parent;
	}

	private void commitLabel() {
		if (propertiesEditionComponent != null) {
			propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(PanelPropertiesEditionPartImpl.this, MdmformViewsRepository.Panel.Properties.label, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, label.getText()));
		}
	}

	protected Composite createStyleText(Composite parent) {
		createDescription(parent, MdmformViewsRepository.Panel.Properties.style, MdmformMessages.PanelPropertiesEditionPart_StyleLabel);
		style = SWTUtils.createScrollableText(parent, SWT.BORDER);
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
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.Panel.Properties.style, 0), null);
		return parent;
	}

	private void commitStyle() {
		if (propertiesEditionComponent != null) {
			propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(PanelPropertiesEditionPartImpl.this, MdmformViewsRepository.Panel.Properties.style, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, style.getText()));
		}
	}

	/**
	 * Left empty: the part is updated through its setters, not through events.
	 */
	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}

	public String getXpath() {
		return xpath.getText();
	}

	public void setXpath(String newValue) {
		// Null becomes an empty string because SWT Text.setText rejects null. Only focus and key
		// listeners are attached, so this write does not commit back to the model.
		xpath.setText(newValue != null ? newValue : ""); //$NON-NLS-1$
		// Read-only state is rechecked on each set; a read-only field is disabled and gets an
		// explanatory tooltip.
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
		// Same null mapping as setXpath; for example, a null label shows as an empty field.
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
		// Same null mapping and read-only handling as the other two setters.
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
