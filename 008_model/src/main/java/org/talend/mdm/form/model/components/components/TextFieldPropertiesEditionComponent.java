/*
 * Binds one TextField model object to a TextFieldPropertiesEditionPart so that its xpath, label,
 * labelStyle and valueStyle can be edited in a single "Base" part. Data flows both ways. initPart
 * copies the model values into the part, updateSemanticModel writes an edited value back to the
 * model, and updatePart refreshes a part field when a model notification arrives.
 * associatedFeature, updatePart and getNotificationFilters share the same four attributes: xpath
 * and label are the ModelElement features of MdmformPackage, and the two styles are the TextField
 * features. validateValue checks a proposed editor value against the data type of the attribute it
 * targets.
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
import org.talend.mdm.form.model.components.TextField;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.TextFieldPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.MdmformPackage;

public class TextFieldPropertiesEditionComponent extends SinglePartPropertiesEditingComponent {

	
	
	/**
	 * Name of the only part this component exposes; the constructor stores it in parts as a
	 * one-element array.
	 */
	public static String BASE_PART = "Base";

	
	public TextFieldPropertiesEditionComponent(PropertiesEditingContext editingContext, EObject textField, String editing_mode) {
		super(editingContext, textField, editing_mode);
		// There is a single part, looked up through ComponentsViewsRepository: repositoryKey names
		// the repository class and partKey its nested TextField class, which initPart compares
		// against the key it receives.
		parts = new String[] { BASE_PART };
		repositoryKey = ComponentsViewsRepository.class;
		partKey = ComponentsViewsRepository.TextField.class;
	}

	/**
	 * Fills the part's fields from elt only when a part exists and the key is this component's
	 * partKey; for any other key, only the initializing flag is toggled. elt must be a TextField
	 * and the part a TextFieldPropertiesEditionPart, or the casts throw ClassCastException. Each
	 * field is set only if its editor key is accessible, and its value passes through the EString
	 * converter to become the part's text.
	 */
	public void initPart(Object key, int kind, EObject elt, ResourceSet allResource) {
		setInitializing(true);
		if (editingPart != null && key == partKey) {
			editingPart.setContext(elt, allResource);
			
			TextField textField = (TextField)elt;
			TextFieldPropertiesEditionPart basePart = (TextFieldPropertiesEditionPart)editingPart;
			// init values
			if (isAccessible(ComponentsViewsRepository.TextField.Properties.xpath))
				basePart.setXpath(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, textField.getXpath()));
			if (isAccessible(ComponentsViewsRepository.TextField.Properties.label))
				basePart.setLabel(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, textField.getLabel()));
			if (isAccessible(ComponentsViewsRepository.TextField.Properties.labelStyle))
				basePart.setLabelStyle(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, textField.getLabelStyle()));
			if (isAccessible(ComponentsViewsRepository.TextField.Properties.valueStyle))
				basePart.setValueStyle(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, textField.getValueStyle()));
			
		}
		// Cleared after the block on the normal path, whether or not a part was filled, so the
		// flag set above does not stay on for a non-matching key.
		setInitializing(false);
	}

	@Override
	public EStructuralFeature associatedFeature(Object editorKey) {
		if (editorKey == ComponentsViewsRepository.TextField.Properties.xpath) {
			return MdmformPackage.eINSTANCE.getModelElement_Xpath();
		}
		if (editorKey == ComponentsViewsRepository.TextField.Properties.label) {
			return MdmformPackage.eINSTANCE.getModelElement_Label();
		}
		if (editorKey == ComponentsViewsRepository.TextField.Properties.labelStyle) {
			return ComponentsPackage.eINSTANCE.getTextField_LabelStyle();
		}
		if (editorKey == ComponentsViewsRepository.TextField.Properties.valueStyle) {
			return ComponentsPackage.eINSTANCE.getTextField_ValueStyle();
		}
		return super.associatedFeature(editorKey);
	}

	/**
	 * Writes the event's new value into the matching attribute of semanticObject after passing the
	 * String through the EString converter. An editor key outside the four TextField keys changes
	 * nothing. The new value is cast to String, so a non-String value throws ClassCastException.
	 */
	public void updateSemanticModel(final IPropertiesEditionEvent event) {
		TextField textField = (TextField)semanticObject;
		if (ComponentsViewsRepository.TextField.Properties.xpath == event.getAffectedEditor()) {
			textField.setXpath((java.lang.String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		if (ComponentsViewsRepository.TextField.Properties.label == event.getAffectedEditor()) {
			textField.setLabel((java.lang.String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		if (ComponentsViewsRepository.TextField.Properties.labelStyle == event.getAffectedEditor()) {
			textField.setLabelStyle((java.lang.String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
			if (ComponentsViewsRepository.TextField.Properties.valueStyle == event.getAffectedEditor()) {
				textField.setValueStyle((java.lang.String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
			}
			
	}
	
	
	@Override
	public void updatePart(Notification msg) {
		// The superclass handles the notification first; the fields below are refreshed only while
		// the part is visible.
		super.updatePart(msg);
		if (editingPart.isVisible()) {
			TextFieldPropertiesEditionPart basePart = (TextFieldPropertiesEditionPart)editingPart;
			// Both the feature and the notifier must match, so a change to the same attribute on
			// another object leaves this part untouched. A null new value is shown as an empty
			// string instead of being converted; for example, setting the label to null empties
			// the label field.
			if (MdmformPackage.eINSTANCE.getModelElement_Xpath().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)
					 && basePart !=null && isAccessible(ComponentsViewsRepository.TextField.Properties.xpath)) {
				if (msg.getNewValue() != null) {
					basePart.setXpath(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
				} else {
					basePart.setXpath("");
				}
			}
			if (MdmformPackage.eINSTANCE.getModelElement_Label().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)
					 && basePart !=null && isAccessible(ComponentsViewsRepository.TextField.Properties.label)) {
				if (msg.getNewValue() != null) {
					basePart.setLabel(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
				} else {
					basePart.setLabel("");
				}
			}
			if (ComponentsPackage.eINSTANCE.getTextField_LabelStyle().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)
					 && basePart !=null && isAccessible(ComponentsViewsRepository.TextField.Properties.labelStyle)) {
				if (msg.getNewValue() != null) {
					basePart.setLabelStyle(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
				} else {
					basePart.setLabelStyle("");
				}
			}
			if (ComponentsPackage.eINSTANCE.getTextField_ValueStyle().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject)
					 && basePart !=null && isAccessible(ComponentsViewsRepository.TextField.Properties.valueStyle)) {
				if (msg.getNewValue() != null) {
					basePart.setValueStyle(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
				} else {
					basePart.setValueStyle("");
				}
			}
		}
	}

	
	
	protected NotificationFilter[] getNotificationFilters() {
		// Keep this list in step with associatedFeature and updatePart, which handle the same four
		// attributes.
		NotificationFilter filter = new EStructuralFeatureNotificationFilter(
			new EStructuralFeature[] { 
							MdmformPackage.eINSTANCE.getModelElement_Xpath(),
				MdmformPackage.eINSTANCE.getModelElement_Label(),
				ComponentsPackage.eINSTANCE.getTextField_LabelStyle(),
				ComponentsPackage.eINSTANCE.getTextField_ValueStyle()			});
		return new NotificationFilter[] {filter};
	}
	
	/**
	 * Returns OK when the new value is null or the editor key is not one of the four, so only a
	 * non-null value for a known editor is checked. A String is first converted with the
	 * attribute's data type, and then Diagnostician validates the result against that same type. A
	 * failure that throws IllegalArgumentException or WrappedException comes back as a diagnostic
	 * built from the exception rather than propagating.
	 */
	public Diagnostic validateValue(IPropertiesEditionEvent event) {
		Diagnostic ret = Diagnostic.OK_INSTANCE;
		if (event.getNewValue() != null) {
			try {
				if (ComponentsViewsRepository.TextField.Properties.xpath == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Xpath().getEAttributeType() , (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Xpath().getEAttributeType(), newValue);
				}
				if (ComponentsViewsRepository.TextField.Properties.label == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Label().getEAttributeType() , (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Label().getEAttributeType(), newValue);
				}
				if (ComponentsViewsRepository.TextField.Properties.labelStyle == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(ComponentsPackage.eINSTANCE.getTextField_LabelStyle().getEAttributeType() , (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(ComponentsPackage.eINSTANCE.getTextField_LabelStyle().getEAttributeType(), newValue);
				}
				if (ComponentsViewsRepository.TextField.Properties.valueStyle == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(ComponentsPackage.eINSTANCE.getTextField_ValueStyle().getEAttributeType() , (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(ComponentsPackage.eINSTANCE.getTextField_ValueStyle().getEAttributeType(), newValue);
				}
			} catch (IllegalArgumentException iae) {
				ret = BasicDiagnostic.toDiagnostic(iae);
			} catch (WrappedException we) {
				ret = BasicDiagnostic.toDiagnostic(we);
			}
		}
		return ret;
	}


}
