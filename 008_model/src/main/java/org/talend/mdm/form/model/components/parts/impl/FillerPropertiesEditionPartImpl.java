/*
 * Builds the SWT property sheet for a filler element, which has one multi-line text area holding
 * an HTML snippet, and sends that text back to the managing edition component. createFigure makes
 * a three-column composite and calls createControls. createControls chains a Properties group step
 * with the htmlSnippet step nested under it and lets a PartComposer build both. The text area
 * commits its content as a SET event only when it loses focus. setHtmlSnippet writes model values
 * in and syncs the enabled state with the field's read-only flag.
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
import org.eclipse.emf.eef.runtime.ui.utils.EditingUtils;
import org.eclipse.emf.eef.runtime.ui.widgets.SWTUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.FillerPropertiesEditionPart;
import org.talend.mdm.form.model.components.providers.ComponentsMessages;

public class FillerPropertiesEditionPartImpl extends CompositePropertiesEditionPart implements ISWTPropertiesEditionPart, FillerPropertiesEditionPart {

	/**
	 * The text area stays null until createHtmlSnippetTextarea runs, so the getter and setter need
	 * the controls built first.
	 */
	protected Text htmlSnippet;


	/**
	 * Default constructor
	 * @param editionComponent the {@link IPropertiesEditionComponent} that manage this part
	 * 
	 */
	public FillerPropertiesEditionPartImpl(IPropertiesEditionComponent editionComponent) {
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
		CompositionSequence fillerStep = new BindingCompositionSequence(propertiesEditionComponent);
		// addStep returns the new step, so the chained call nests htmlSnippet inside the
		// Properties group step rather than placing it beside the group.
		fillerStep
			.addStep(ComponentsViewsRepository.Filler.Properties.class)
			.addStep(ComponentsViewsRepository.Filler.Properties.htmlSnippet);
		
		
		composer = new PartComposer(fillerStep) {

			@Override
			public Composite addToPart(Composite parent, Object key) {
				// Keys are matched by identity, and the Group returned here becomes the parent of
				// the htmlSnippet step.
				if (key == ComponentsViewsRepository.Filler.Properties.class) {
					return createPropertiesGroup(parent);
				}
				if (key == ComponentsViewsRepository.Filler.Properties.htmlSnippet) {
					return createHtmlSnippetTextarea(parent);
				}
				return parent;
			}
		};
		composer.compose(view);
	}

	
	protected Composite createPropertiesGroup(Composite parent) {
		Group propertiesGroup = new Group(parent, SWT.NONE);
		propertiesGroup.setText(ComponentsMessages.FillerPropertiesEditionPart_PropertiesGroupLabel);
		GridData propertiesGroupData = new GridData(GridData.FILL_HORIZONTAL);
		propertiesGroupData.horizontalSpan = 3;
		propertiesGroup.setLayoutData(propertiesGroupData);
		GridLayout propertiesGroupLayout = new GridLayout();
		propertiesGroupLayout.numColumns = 3;
		propertiesGroup.setLayout(propertiesGroupLayout);
		return propertiesGroup;
	}

	
	protected Composite createHtmlSnippetTextarea(Composite parent) {
		// The description label spans all three columns, so it sits on its own row. The next row
		// holds the text area across two columns and the help button in the third (2 + 1 = 3).
		Label htmlSnippetLabel = createDescription(parent, ComponentsViewsRepository.Filler.Properties.htmlSnippet, ComponentsMessages.FillerPropertiesEditionPart_HtmlSnippetLabel);
		GridData htmlSnippetLabelData = new GridData(GridData.FILL_HORIZONTAL);
		htmlSnippetLabelData.horizontalSpan = 3;
		htmlSnippetLabel.setLayoutData(htmlSnippetLabelData);
		htmlSnippet = SWTUtils.createScrollableText(parent, SWT.WRAP | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		GridData htmlSnippetData = new GridData(GridData.FILL_HORIZONTAL);
		htmlSnippetData.horizontalSpan = 2;
		// The hints ask for about 200 by 80 pixels as a starting size, and FILL_HORIZONTAL can
		// still stretch the width.
		htmlSnippetData.heightHint = 80;
		htmlSnippetData.widthHint = 200;
		htmlSnippet.setLayoutData(htmlSnippetData);
		htmlSnippet.addFocusListener(new FocusAdapter() {
			/**
			 * {@inheritDoc}
			 * 
			 * @see org.eclipse.swt.events.FocusAdapter#focusLost(org.eclipse.swt.events.FocusEvent)
			 * 
			 */
			@SuppressWarnings("synthetic-access")
			public void focusLost(FocusEvent e) {
				// Only focus loss commits. With no key listener, Enter stays a plain line break in
				// the multi-line text.
				if (propertiesEditionComponent != null) {
					propertiesEditionComponent.firePropertiesChanged(new PropertiesEditionEvent(FillerPropertiesEditionPartImpl.this, ComponentsViewsRepository.Filler.Properties.htmlSnippet, PropertiesEditionEvent.COMMIT, PropertiesEditionEvent.SET, null, htmlSnippet.getText()));
				}
			}
		});
		EditingUtils.setID(htmlSnippet, ComponentsViewsRepository.Filler.Properties.htmlSnippet);
		EditingUtils.setEEFtype(htmlSnippet, "eef::Textarea"); //$NON-NLS-1$
		// The help lookup has no null check, so the component must be non-null while the controls
		// are built.
		SWTUtils.createHelpButton(parent, propertiesEditionComponent.getHelpContent(ComponentsViewsRepository.Filler.Properties.htmlSnippet, ComponentsViewsRepository.SWT_KIND), null);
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
	 * @see org.talend.mdm.form.model.components.parts.FillerPropertiesEditionPart#getHtmlSnippet()
	 * 
	 */
	public String getHtmlSnippet() {
		// Returns the current text, including any edits not yet committed.
		return htmlSnippet.getText();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.talend.mdm.form.model.components.parts.FillerPropertiesEditionPart#setHtmlSnippet(String newValue)
	 * 
	 */
	public void setHtmlSnippet(String newValue) {
		// A null value is shown as an empty area, so getHtmlSnippet then returns "".
		if (newValue != null) {
			htmlSnippet.setText(newValue);
		} else {
			htmlSnippet.setText(""); //$NON-NLS-1$
		}
		boolean eefElementEditorReadOnlyState = isReadOnly(ComponentsViewsRepository.Filler.Properties.htmlSnippet);
		if (eefElementEditorReadOnlyState && htmlSnippet.isEnabled()) {
			// Besides disabling the area and setting the read-only tooltip, this branch paints the
			// system widget background on it.
			htmlSnippet.setEnabled(false);
			htmlSnippet.setBackground(htmlSnippet.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			htmlSnippet.setToolTipText(ComponentsMessages.Filler_ReadOnly);
		} else if (!eefElementEditorReadOnlyState && !htmlSnippet.isEnabled()) {
			htmlSnippet.setEnabled(true);
		}	
		
	}




	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart#getTitle()
	 * 
	 */
	public String getTitle() {
		// The title is a fixed message constant for every filler.
		return ComponentsMessages.Filler_Part_Title;
	}

}
