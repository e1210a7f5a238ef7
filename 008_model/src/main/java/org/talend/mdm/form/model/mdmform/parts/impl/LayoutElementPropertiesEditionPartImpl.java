/*
 * Builds the SWT view for one reference of a layout element, its parent container, shown as a flat
 * combo viewer. createControls declares a composition sequence with a properties group and the
 * parent step inside it, and a PartComposer turns each step key into widgets. initParent_,
 * setParent_ and the filter methods all use the combo, so they need createFigure to have run
 * first. A selection change in the combo goes back to the edition component as a COMMIT/SET event
 * carrying getParent_(). setParent_ and initParent_ both reapply the read-only state.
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
import org.eclipse.emf.eef.runtime.ui.widgets.ButtonsModeEnum;
import org.eclipse.emf.eef.runtime.ui.widgets.EObjectFlatComboViewer;
import org.eclipse.emf.eef.runtime.ui.widgets.SWTUtils;
import org.eclipse.emf.eef.runtime.ui.widgets.eobjflatcombo.EObjectFlatComboSettings;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.talend.mdm.form.model.mdmform.parts.LayoutElementPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.providers.MdmformMessages;

/**
 * The SWT part of a layout element: its parent container.
 */
public class LayoutElementPropertiesEditionPartImpl extends CompositePropertiesEditionPart implements ISWTPropertiesEditionPart, LayoutElementPropertiesEditionPart {

	/**
	 * The combo for the parent reference; it stays null until createParent_FlatComboViewer runs.
	 */
	protected EObjectFlatComboViewer parent_;

	public LayoutElementPropertiesEditionPartImpl(IPropertiesEditionComponent editionComponent) {
		super(editionComponent);
	}

	public Composite createFigure(final Composite parent) {
		view = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Three columns hold the description label, the widget and the help button of each
		// property.
		layout.numColumns = 3;
		view.setLayout(layout);
		createControls(view);
		return view;
	}

	public void createControls(Composite view) {
		// Steps are keyed by views repository constants, and the composer visits them in order,
		// calling addToPart once per key.
		CompositionSequence layoutElementStep = new BindingCompositionSequence(propertiesEditionComponent);
		CompositionStep propertiesStep = layoutElementStep.addStep(MdmformViewsRepository.LayoutElement.Properties.class);
		propertiesStep.addStep(MdmformViewsRepository.LayoutElement.Properties.parent_);
		composer = new PartComposer(layoutElementStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Keys are compared by identity, so only the exact repository constants match.
				if (key == MdmformViewsRepository.LayoutElement.Properties.class) {
					// The returned group becomes the parent of the nested parent_ step.
					return createPropertiesGroup(parent);
				}
				if (key == MdmformViewsRepository.LayoutElement.Properties.parent_) {
					return createParent_FlatComboViewer(parent);
				}
				// An unknown key adds nothing and keeps the current composite.
				return parent;
			}
		};
		composer.compose(view);
	}

	protected Composite createPropertiesGroup(Composite parent) {
		Group propertiesGroup = new Group(parent, SWT.NONE);
		propertiesGroup.setText(MdmformMessages.LayoutElementPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesGroupData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning 3 makes the group fill all three columns of the outer view.
		propertiesGroupData.horizontalSpan = 3;
		propertiesGroup.setLayoutData(propertiesGroupData);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		return propertiesGroup;
	}

	protected Composite createParent_FlatComboViewer(Composite parent) {
		createDescription(parent, MdmformViewsRepository.LayoutElement.Properties.parent_, MdmformMessages.LayoutElementPropertiesEditionPart_Parent_Label);
		// The flag is the negation of isRequired for index 0, so it is true only when the parent
		// reference is optional.
		parent_ = new EObjectFlatComboViewer(parent, !propertiesEditionComponent.isRequired(MdmformViewsRepository.LayoutElement.Properties.parent_, 0));
		parent_.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		parent_.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each selection change commits at once, with old value null and the new value read back
		// through getParent_(); nothing is sent while the component is null.
		parent_.addSelectionChangedListener(event -> {
			if (propertiesEditionComponent != null)
				propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(LayoutElementPropertiesEditionPartImpl.this, MdmformViewsRepository.LayoutElement.Properties.parent_, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, getParent_()));
		});
		parent_.setID(MdmformViewsRepository.LayoutElement.Properties.parent_);
		// The help button fills the third column after the description and the combo.
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(MdmformViewsRepository.LayoutElement.Properties.parent_, 0), null);
		// Returns the group itself, not the combo, so any later sibling step would be added to the
		// same group.
		return parent;
	}

	public void firePropertiesChanged(IPropertiesEditionEvent event) {
	}

	public EObject getParent_() {
		// An empty selection gives a null first element. Any non-EObject entry also maps to null,
		// so callers only ever get an EObject or null.
		Object first = ((StructuredSelection) parent_.getSelection()).getFirstElement();
		return first instanceof EObject ? (EObject) first : null;
	}

	public void initParent_(EObjectFlatComboSettings settings) {
		parent_.setInput(settings);
		// The input is always set, but the selection is only restored when an element is being
		// edited (current non-null).
		if (current != null) {
			// A null value becomes an empty selection rather than a selection holding null.
			parent_.setSelection(settings.getValue() == null ? new StructuredSelection() : new StructuredSelection(settings.getValue()));
		}
		applyReadOnly();
	}

	public void setParent_(EObject newValue) {
		// Passing null clears the selection.
		parent_.setSelection(newValue != null ? new StructuredSelection(newValue) : new StructuredSelection());
		applyReadOnly();
	}

	/**
	 * Reads read-only state on every call, so each set or init brings the combo's enabled state
	 * back in line with the component.
	 */
	private void applyReadOnly() {
		boolean readOnly = isReadOnly(MdmformViewsRepository.LayoutElement.Properties.parent_);
		parent_.setEnabled(!readOnly);
		if (readOnly) {
			parent_.setToolTipText(MdmformMessages.LayoutElement_ReadOnly);
		}
	}

	public void setParent_ButtonMode(ButtonsModeEnum newValue) {
		parent_.setButtonMode(newValue);
	}

	public void addFilterToParent_(ViewerFilter filter) {
		parent_.addFilter(filter);
	}

	public void addBusinessFilterToParent_(ViewerFilter filter) {
		parent_.addBusinessRuleFilter(filter);
	}

	public String getTitle() {
		return MdmformMessages.LayoutElement_Part_Title;
	}
}
