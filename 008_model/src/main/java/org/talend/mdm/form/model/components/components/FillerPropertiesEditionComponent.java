/*
 * Binds a Filler model object to its properties editing part through one string attribute,
 * htmlSnippet. initPart copies the snippet into the part, and updateSemanticModel writes an edited
 * snippet back to the model. updatePart reflects model notifications that pass
 * getNotificationFilters, and validateValue checks a proposed value against the attribute's data
 * type. Every method tests the single editor key
 * ComponentsViewsRepository.Filler.Properties.htmlSnippet, which associatedFeature ties to the
 * Filler htmlSnippet feature.
 */
package org.talend.mdm.form.model.components.components;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.eef.runtime.api.notify.EStructuralFeatureNotificationFilter;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.notify.NotificationFilter;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.impl.components.SinglePartPropertiesEditingComponent;
import org.eclipse.emf.eef.runtime.impl.utils.EEFConverterUtil;
import org.talend.mdm.form.model.components.ComponentsPackage;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.FillerPropertiesEditionPart;

public class FillerPropertiesEditionComponent extends SinglePartPropertiesEditingComponent {

	
	/**
	 * Name of the only part this component manages, stored by the constructor as the sole entry of
	 * parts.
	 */
	public static String BASE_PART = "Base"; //$NON-NLS-1$

	
	/**
	 * Settings constructor
	 * 
	 * @param editingContext
	 * @param filler
	 * 
	 */
	public FillerPropertiesEditionComponent(PropertiesEditingContext editingContext, EObject filler, String editing_mode) {
		super(editingContext, filler, editing_mode);
		// initPart compares its key to partKey by identity, so only the Filler class object from
		// ComponentsViewsRepository starts a fill.
		parts = new String[] { BASE_PART };
		repositoryKey = ComponentsViewsRepository.class;
		partKey = ComponentsViewsRepository.Filler.class;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void initPart(Object key, int kind, EObject elt, ResourceSet allResource) {
		// The initializing flag brackets the fill and is lowered even when the key does not match
		// or there is no editing part.
		setInitializing(true);
		if (editingPart != null && key == partKey) {
			editingPart.setContext(elt, allResource);
			// Both casts assume a Filler element and a FillerPropertiesEditionPart; other types
			// throw ClassCastException.
			final Filler filler = (Filler)elt;
			final FillerPropertiesEditionPart basePart = (FillerPropertiesEditionPart)editingPart;
			// htmlSnippet
			if (isAccessible(ComponentsViewsRepository.Filler.Properties.htmlSnippet))
				basePart.setHtmlSnippet(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, filler.getHtmlSnippet()));
			
		}
		setInitializing(false);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent#
	 * 			associatedFeature(java.lang.Object)
	 */
	@Override
	public EStructuralFeature associatedFeature(Object editorKey) {
		// An identity match on the htmlSnippet key gives the Filler feature; any other key goes to
		// the superclass.
		if (editorKey == ComponentsViewsRepository.Filler.Properties.htmlSnippet) {
			return ComponentsPackage.eINSTANCE.getFiller_HtmlSnippet();
		}
		return super.associatedFeature(editorKey);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent#
	 * 			updateSemanticModel(org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent)
	 * 
	 */
	public void updateSemanticModel(final IPropertiesEditionEvent event) {
		// Only an event from the htmlSnippet editor updates the model; its text is converted
		// through the EString data type before the setter runs.
		Filler filler = (Filler)semanticObject;
		if (ComponentsViewsRepository.Filler.Properties.htmlSnippet == event.getAffectedEditor()) {
			filler.setHtmlSnippet((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent#
	 * 			updatePart(org.eclipse.emf.common.notify.Notification)
	 */
	@Override
	public void updatePart(Notification msg) {
		super.updatePart(msg);
		if (editingPart.isVisible()) {
			final FillerPropertiesEditionPart basePart = (FillerPropertiesEditionPart)editingPart;
			// The notifier must be this component's own semantic object; a null new snippet shows
			// as an empty string, and any other value is converted to its EString form.
			if (ComponentsPackage.eINSTANCE.getFiller_HtmlSnippet().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)) {
				if (basePart != null && isAccessible(ComponentsViewsRepository.Filler.Properties.htmlSnippet)) 
					if (msg.getNewValue() != null) {
						basePart.setHtmlSnippet(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
					} else {
						basePart.setHtmlSnippet("");
					}
			}
			
		}
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent#
	 * 			getNotificationFilters()
	 */
	protected NotificationFilter[] getNotificationFilters() {
		// The filter names only htmlSnippet, matching the single feature that updatePart handles.
		NotificationFilter filter = new EStructuralFeatureNotificationFilter(
			ComponentsPackage.eINSTANCE.getFiller_HtmlSnippet()			);
		return new NotificationFilter[] {filter,};
	}

	public Diagnostic validateValue(IPropertiesEditionEvent event) {
		// A null new value, or an event from another editor, yields OK without any validation.
		Diagnostic ret = Diagnostic.OK_INSTANCE;
		if (event.getNewValue() != null) {
			try {
				if (ComponentsViewsRepository.Filler.Properties.htmlSnippet == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					// String input is converted to the attribute's data type before it is
					// validated against that type.
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(ComponentsPackage.eINSTANCE.getFiller_HtmlSnippet().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(ComponentsPackage.eINSTANCE.getFiller_HtmlSnippet().getEAttributeType(), newValue);
				}
			} catch (IllegalArgumentException iae) {
				// Conversion or validation errors of these two exception types come back as a
				// Diagnostic rather than being thrown.
				ret = BasicDiagnostic.toDiagnostic(iae);
			} catch (WrappedException we) {
				ret = BasicDiagnostic.toDiagnostic(we);
			}
		}
		return ret;
	}

}
