/*
 * Binds a Combobox model object to its properties editing part, keeping four string attributes in
 * sync both ways: xpath, label, labelStyle and valueStyle. initPart fills the part from the model,
 * and updateSemanticModel writes edits from the part back to the model. updatePart pushes model
 * notifications, narrowed by getNotificationFilters, back into the part, and validateValue checks
 * a proposed value against its attribute's data type. associatedFeature maps each editor key to
 * its EMF feature: xpath and label resolve to the ModelElement features of MdmformPackage, the two
 * styles to Combobox features of ComponentsPackage. The same four keys recur in every method, so a
 * new property means extending each of them.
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
import org.talend.mdm.form.model.components.Combobox;
import org.talend.mdm.form.model.components.ComponentsPackage;
import org.talend.mdm.form.model.components.parts.ComboboxPropertiesEditionPart;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.mdmform.MdmformPackage;

public class ComboboxPropertiesEditionComponent extends SinglePartPropertiesEditingComponent {

	
	/**
	 * Name of the single part this component manages; the constructor stores it as the only entry
	 * of parts.
	 */
	public static String BASE_PART = "Base"; //$NON-NLS-1$

	
	/**
	 * Settings constructor
	 * 
	 * @param editingContext
	 * @param combobox
	 * 
	 */
	public ComboboxPropertiesEditionComponent(PropertiesEditingContext editingContext, EObject combobox, String editing_mode) {
		super(editingContext, combobox, editing_mode);
		// One part only, registered under ComponentsViewsRepository with the Combobox key;
		// initPart later compares its key argument to partKey by identity, so callers must pass
		// this exact class object.
		parts = new String[] { BASE_PART };
		repositoryKey = ComponentsViewsRepository.class;
		partKey = ComponentsViewsRepository.Combobox.class;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void initPart(Object key, int kind, EObject elt, ResourceSet allResource) {
		// The initializing flag is raised before the part's setters run and lowered after them,
		// whether or not anything was set; a key other than partKey, or no editing part, leaves
		// the part untouched.
		setInitializing(true);
		if (editingPart != null && key == partKey) {
			editingPart.setContext(elt, allResource);
			// Both casts assume elt is a Combobox and the part a ComboboxPropertiesEditionPart;
			// any other type throws ClassCastException here.
			final Combobox combobox = (Combobox)elt;
			final ComboboxPropertiesEditionPart basePart = (ComboboxPropertiesEditionPart)editingPart;
			// xpath
			if (isAccessible(ComponentsViewsRepository.Combobox.Properties.xpath))
				basePart.setXpath(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, combobox.getXpath()));
			// label
			if (isAccessible(ComponentsViewsRepository.Combobox.Properties.label))
				basePart.setLabel(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, combobox.getLabel()));
			// labelStyle
			if (isAccessible(ComponentsViewsRepository.Combobox.Properties.labelStyle))
				basePart.setLabelStyle(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, combobox.getLabelStyle()));
			// valueStyle
			if (isAccessible(ComponentsViewsRepository.Combobox.Properties.valueStyle))
				basePart.setValueStyle(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, combobox.getValueStyle()));
			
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
		// Keys are matched by identity against the constants of
		// ComponentsViewsRepository.Combobox.Properties; xpath and label map to features declared
		// on ModelElement rather than on Combobox itself.
		if (editorKey == ComponentsViewsRepository.Combobox.Properties.xpath) {
			return MdmformPackage.eINSTANCE.getModelElement_Xpath();
		}
		if (editorKey == ComponentsViewsRepository.Combobox.Properties.label) {
			return MdmformPackage.eINSTANCE.getModelElement_Label();
		}
		if (editorKey == ComponentsViewsRepository.Combobox.Properties.labelStyle) {
			return ComponentsPackage.eINSTANCE.getCombobox_LabelStyle();
		}
		if (editorKey == ComponentsViewsRepository.Combobox.Properties.valueStyle) {
			return ComponentsPackage.eINSTANCE.getCombobox_ValueStyle();
		}
		// Any key not listed above is resolved by the superclass.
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
		// The cast assumes the semantic object is a Combobox. Each branch tests the event's
		// editor, converts the new text through the EString data type and calls the matching
		// setter; an event for any other editor changes nothing.
		Combobox combobox = (Combobox)semanticObject;
		if (ComponentsViewsRepository.Combobox.Properties.xpath == event.getAffectedEditor()) {
			combobox.setXpath((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		if (ComponentsViewsRepository.Combobox.Properties.label == event.getAffectedEditor()) {
			combobox.setLabel((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		if (ComponentsViewsRepository.Combobox.Properties.labelStyle == event.getAffectedEditor()) {
			combobox.setLabelStyle((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		if (ComponentsViewsRepository.Combobox.Properties.valueStyle == event.getAffectedEditor()) {
			combobox.setValueStyle((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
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
		// The superclass handles the notification first; the branches below copy a changed value
		// into the part only while the part is visible.
		super.updatePart(msg);
		if (editingPart.isVisible()) {
			final ComboboxPropertiesEditionPart basePart = (ComboboxPropertiesEditionPart)editingPart;
			// Both the feature and the notifier must match, so the same feature changing on
			// another object is ignored. A null new value clears the field to an empty string; any
			// other value is converted to its EString form before being shown.
			if (MdmformPackage.eINSTANCE.getModelElement_Xpath().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)) {
				if (basePart != null && isAccessible(ComponentsViewsRepository.Combobox.Properties.xpath)) 
					if (msg.getNewValue() != null) {
						basePart.setXpath(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
					} else {
						basePart.setXpath("");
					}
			}
			if (MdmformPackage.eINSTANCE.getModelElement_Label().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)) {
				if (basePart != null && isAccessible(ComponentsViewsRepository.Combobox.Properties.label)) 
					if (msg.getNewValue() != null) {
						basePart.setLabel(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
					} else {
						basePart.setLabel("");
					}
			}
			// The two style attributes are Combobox features, but follow the same pattern as xpath
			// and label.
			if (ComponentsPackage.eINSTANCE.getCombobox_LabelStyle().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)) {
				if (basePart != null && isAccessible(ComponentsViewsRepository.Combobox.Properties.labelStyle)) 
					if (msg.getNewValue() != null) {
						basePart.setLabelStyle(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
					} else {
						basePart.setLabelStyle("");
					}
			}
			if (ComponentsPackage.eINSTANCE.getCombobox_ValueStyle().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)) {
				if (basePart != null && isAccessible(ComponentsViewsRepository.Combobox.Properties.valueStyle)) 
					if (msg.getNewValue() != null) {
						basePart.setValueStyle(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
					} else {
						basePart.setValueStyle("");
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
		// The filter lists the same four features that updatePart handles, so the two lists have
		// to change together.
		NotificationFilter filter = new EStructuralFeatureNotificationFilter(
			MdmformPackage.eINSTANCE.getModelElement_Xpath(),
			MdmformPackage.eINSTANCE.getModelElement_Label(),
			ComponentsPackage.eINSTANCE.getCombobox_LabelStyle(),
			ComponentsPackage.eINSTANCE.getCombobox_ValueStyle()			);
		return new NotificationFilter[] {filter,};
	}

	public Diagnostic validateValue(IPropertiesEditionEvent event) {
		// A null new value, or an event for an editor other than these four, is reported as OK
		// without any validation.
		Diagnostic ret = Diagnostic.OK_INSTANCE;
		if (event.getNewValue() != null) {
			try {
				if (ComponentsViewsRepository.Combobox.Properties.xpath == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					// Text from the part is first turned into a value of the attribute's data type
					// and then validated against that type; a value that is not a String is
					// validated as it is.
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Xpath().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Xpath().getEAttributeType(), newValue);
				}
				if (ComponentsViewsRepository.Combobox.Properties.label == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Label().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Label().getEAttributeType(), newValue);
				}
				if (ComponentsViewsRepository.Combobox.Properties.labelStyle == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(ComponentsPackage.eINSTANCE.getCombobox_LabelStyle().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(ComponentsPackage.eINSTANCE.getCombobox_LabelStyle().getEAttributeType(), newValue);
				}
				if (ComponentsViewsRepository.Combobox.Properties.valueStyle == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(ComponentsPackage.eINSTANCE.getCombobox_ValueStyle().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(ComponentsPackage.eINSTANCE.getCombobox_ValueStyle().getEAttributeType(), newValue);
				}
			} catch (IllegalArgumentException iae) {
				// A failure raised as IllegalArgumentException or WrappedException during
				// conversion or validation is returned as a Diagnostic instead of propagating to
				// the caller.
				ret = BasicDiagnostic.toDiagnostic(iae);
			} catch (WrappedException we) {
				ret = BasicDiagnostic.toDiagnostic(we);
			}
		}
		return ret;
	}

}
