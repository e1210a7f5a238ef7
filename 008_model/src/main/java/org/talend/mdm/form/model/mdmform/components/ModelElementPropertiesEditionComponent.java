/*
 * Binds a model element's parent reference and its seven attributes (minOccurs, maxOccurs, key,
 * type, xpath, label, canMove) to one property-editing part. initPart copies each accessible value
 * into the part, turning ints and strings into text. updateSemanticModel parses edits back and
 * writes them to the element. updatePart mirrors model notifications for the same eight features,
 * which is the set the notification filter passes, into the visible widgets. validateValue checks
 * a proposed value against the attribute's data type and reports conversion failures as
 * diagnostics. Parent handling follows the layout element component and uses the same
 * LayoutElement parent feature.
 */
package org.talend.mdm.form.model.mdmform.components;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.eef.runtime.api.notify.EStructuralFeatureNotificationFilter;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.notify.NotificationFilter;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.context.impl.EObjectPropertiesEditionContext;
import org.eclipse.emf.eef.runtime.impl.components.SinglePartPropertiesEditingComponent;
import org.eclipse.emf.eef.runtime.impl.utils.EEFConverterUtil;
import org.eclipse.emf.eef.runtime.policies.PropertiesEditingPolicy;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;
import org.eclipse.emf.eef.runtime.ui.widgets.ButtonsModeEnum;
import org.eclipse.emf.eef.runtime.ui.widgets.eobjflatcombo.EObjectFlatComboSettings;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.ModelElementPropertiesEditionPart;

public class ModelElementPropertiesEditionComponent extends SinglePartPropertiesEditingComponent {

		
	/**
	 * Name of the single part this component manages; it is the sole entry placed in parts.
	 */
	public static String BASE_PART = "Base";

	
	/**
	 * Settings for the parent_ reference
	 */
	private EObjectFlatComboSettings parent_Settings;
	
	
	public ModelElementPropertiesEditionComponent(PropertiesEditingContext editingContext, EObject modelElement, String editing_mode) {
		super(editingContext, modelElement, editing_mode);
		// partKey is the ModelElement entry of the views repository, and initPart fills the part
		// only when handed that exact key object.
		parts = new String[] { BASE_PART };
		repositoryKey = MdmformViewsRepository.class;
		partKey = MdmformViewsRepository.ModelElement.class;
	}
	
	

	/**
	 * {@inheritDoc}
	 */
	public void initPart(Object key, int kind, EObject elt, ResourceSet allResource) {
		// The initializing flag brackets the whole setup and is lowered at the end, even when the
		// key does not match and nothing is filled.
		setInitializing(true);
		if (editingPart != null && key == partKey) {
			editingPart.setContext(elt, allResource);
			
			ModelElement modelElement = (ModelElement)elt;
			final ModelElementPropertiesEditionPart basePart = (ModelElementPropertiesEditionPart)editingPart;
			// init values
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.parent_)) {
				
				// The parent feature used is the one declared on LayoutElement, applied to this
				// model element. parent_Settings is created only here, and updateSemanticModel
				// depends on it for parent edits.
				parent_Settings = new EObjectFlatComboSettings(modelElement, new EReference[] {MdmformPackage.eINSTANCE.getLayoutElement_Parent() });
				basePart.initParent_(parent_Settings);
				// set the button mode
				basePart.setParent_ButtonMode(ButtonsModeEnum.BROWSE);
				}
			// Each attribute is copied only if its editor is accessible. Integers go through the
			// EInt converter, so a minOccurs of 0 appears as the text "0".
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.minOccurs))
				basePart.setMinOccurs(EEFConverterUtil.convertToString(EcorePackage.Literals.EINT, modelElement.getMinOccurs()));
			
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.maxOccurs))
				basePart.setMaxOccurs(EEFConverterUtil.convertToString(EcorePackage.Literals.EINT, modelElement.getMaxOccurs()));
			
			// Boolean attributes are handed to their setters as they are, with no text conversion.
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.key))
				basePart.setKey(modelElement.isKey());
			
			// type, xpath and label pass through the EString converter before being shown.
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.type))
				basePart.setType(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, modelElement.getType()));
			
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.xpath))
				basePart.setXpath(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, modelElement.getXpath()));
			
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.label))
				basePart.setLabel(EEFConverterUtil.convertToString(EcorePackage.Literals.ESTRING, modelElement.getLabel()));
			
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.canMove))
				basePart.setCanMove(modelElement.isCanMove());
			
			// init filters
			if (isAccessible(MdmformViewsRepository.ModelElement.Properties.parent_)) {
				// Same rule as for layout elements: only LayoutContainer instances and the empty
				// string are kept as parent choices.
				basePart.addFilterToParent_(new ViewerFilter() {
	
					/**
					 * {@inheritDoc}
					 * 
					 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer,
					 *      java.lang.Object, java.lang.Object)
					 * 
					 */
					@Override
					public boolean select(Viewer viewer, Object parentElement, Object element) {
						// Example: a LayoutContainer passes, but a ModelElement or a non-empty
						// string is filtered out.
						if( (element instanceof String && element.equals("")) || 
								(element instanceof LayoutContainer)) {
							return true;
						}
						return false;
					}
					
				});
			
			}
		}
		setInitializing(false);
	}

 
	/**
	 * {@inheritDoc}
	 *  
	 */
	public EStructuralFeature associatedFeature(Object editorKey) {
		// Each editor key is matched by identity to the EMF feature it edits. parent_ maps to the
		// LayoutElement feature, the other keys map to ModelElement attributes, and unknown keys
		// go to the superclass.
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.parent_) {
			return MdmformPackage.eINSTANCE.getLayoutElement_Parent();
		}
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.minOccurs) {
			return MdmformPackage.eINSTANCE.getModelElement_MinOccurs();
		}
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.maxOccurs) {
			return MdmformPackage.eINSTANCE.getModelElement_MaxOccurs();
		}
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.key) {
			return MdmformPackage.eINSTANCE.getModelElement_Key();
		}
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.type) {
			return MdmformPackage.eINSTANCE.getModelElement_Type();
		}
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.xpath) {
			return MdmformPackage.eINSTANCE.getModelElement_Xpath();
		}
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.label) {
			return MdmformPackage.eINSTANCE.getModelElement_Label();
		}
		if (editorKey == MdmformViewsRepository.ModelElement.Properties.canMove) {
			return MdmformPackage.eINSTANCE.getModelElement_CanMove();
		}
		return super.associatedFeature(editorKey);
	}

	/**
	 * {@inheritDoc}
	 */
    public void updateSemanticModel(final IPropertiesEditionEvent event) {
		// Each check below is a separate if, so the event's affected editor alone decides which
		// feature is written.
		ModelElement modelElement = (ModelElement)semanticObject;
		if (MdmformViewsRepository.ModelElement.Properties.parent_ == event.getAffectedEditor()) {
			// kind 1: set, kind 3: add
			if (event.getKind() == 1) {
				// A set event assigns the chosen parent through the settings created in initPart.
				parent_Settings.setToReference(event.getNewValue());
			} else if (event.getKind() == 3) {
				// jface case (value insert)
				EObject eObject = MdmformFactory.eINSTANCE.createLayoutContainer();
				// An add event creates a new LayoutContainer and runs its provider's editing
				// policy in a nested context when one is available.
				EObjectPropertiesEditionContext context = new EObjectPropertiesEditionContext(
				editingContext, this, eObject, editingContext.getAdapterFactory());
				PropertiesEditingProvider provider = (PropertiesEditingProvider)editingContext
					.getAdapterFactory().adapt(eObject, PropertiesEditingProvider.class);
				if (provider != null) {
					PropertiesEditingPolicy policy = provider.getPolicy(context);
					if (policy != null) {
						policy.execute();
					}
				}
				// The new container is assigned as parent whether or not a policy ran.
				parent_Settings.setToReference(eObject);
				}
			}
		if (MdmformViewsRepository.ModelElement.Properties.minOccurs == event.getAffectedEditor()) {
			// The field text is parsed as an EInt; for example "5" becomes setMinOccurs(5).
			// validateValue performs the same parse and reports a failure as a diagnostic.
			modelElement.setMinOccurs(EEFConverterUtil.createIntFromString(EcorePackage.Literals.EINT, (String)event.getNewValue()));
		}
		
		if (MdmformViewsRepository.ModelElement.Properties.maxOccurs == event.getAffectedEditor()) {
			modelElement.setMaxOccurs(EEFConverterUtil.createIntFromString(EcorePackage.Literals.EINT, (String)event.getNewValue()));
		}
		
		if (MdmformViewsRepository.ModelElement.Properties.key == event.getAffectedEditor()) {
			// The key editor must send a Boolean, because the new value is cast directly.
			modelElement.setKey((Boolean)event.getNewValue());
		}
		
		if (MdmformViewsRepository.ModelElement.Properties.type == event.getAffectedEditor()) {
			// Text is passed through the EString converter before it is stored.
			modelElement.setType((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		
		if (MdmformViewsRepository.ModelElement.Properties.xpath == event.getAffectedEditor()) {
			modelElement.setXpath((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		
		if (MdmformViewsRepository.ModelElement.Properties.label == event.getAffectedEditor()) {
			modelElement.setLabel((String)EEFConverterUtil.createFromString(EcorePackage.Literals.ESTRING, (String)event.getNewValue()));
		}
		
		if (MdmformViewsRepository.ModelElement.Properties.canMove == event.getAffectedEditor()) {
			// Like key, the canMove editor must send a Boolean.
			modelElement.setCanMove((Boolean)event.getNewValue());
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	public void updatePart(Notification msg) {
		// The superclass handles the notification first; widgets are updated only while the part
		// is visible.
		super.updatePart(msg);
		if (editingPart.isVisible()) {
			ModelElementPropertiesEditionPart basePart = (ModelElementPropertiesEditionPart)editingPart;
			// The parent branch compares only the feature. The attribute branches below also
			// require the notifier to equal this element, so attribute changes on other objects do
			// not reach the part.
			if (MdmformPackage.eINSTANCE.getLayoutElement_Parent().equals(msg.getFeature()) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.parent_))
				basePart.setParent_((EObject)msg.getNewValue());
			
			// A non-null int is rendered through the EInt converter, and a null new value clears
			// the field to the empty string.
			if (MdmformPackage.eINSTANCE.getModelElement_MinOccurs().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.minOccurs)) {
				if (msg.getNewValue() != null) {
					basePart.setMinOccurs(EcoreUtil.convertToString(EcorePackage.Literals.EINT, msg.getNewValue()));
				} else {
					basePart.setMinOccurs("");
				}
			}
			
			if (MdmformPackage.eINSTANCE.getModelElement_MaxOccurs().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.maxOccurs)) {
				if (msg.getNewValue() != null) {
					basePart.setMaxOccurs(EcoreUtil.convertToString(EcorePackage.Literals.EINT, msg.getNewValue()));
				} else {
					basePart.setMaxOccurs("");
				}
			}
			
			// key and canMove values are cast to Boolean and set as they are, without the
			// null-to-empty handling used by the text fields.
			if (MdmformPackage.eINSTANCE.getModelElement_Key().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.key))
				basePart.setKey((Boolean)msg.getNewValue());
			
			// type, xpath and label follow the same rule as the counters: non-null values are
			// converted as EString, and null shows as empty text.
			if (MdmformPackage.eINSTANCE.getModelElement_Type().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.type)) {
				if (msg.getNewValue() != null) {
					basePart.setType(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
				} else {
					basePart.setType("");
				}
			}
			
			if (MdmformPackage.eINSTANCE.getModelElement_Xpath().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.xpath)) {
				if (msg.getNewValue() != null) {
					basePart.setXpath(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
				} else {
					basePart.setXpath("");
				}
			}
			
			if (MdmformPackage.eINSTANCE.getModelElement_Label().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.label)) {
				if (msg.getNewValue() != null) {
					basePart.setLabel(EcoreUtil.convertToString(EcorePackage.Literals.ESTRING, msg.getNewValue()));
				} else {
					basePart.setLabel("");
				}
			}
			
			if (MdmformPackage.eINSTANCE.getModelElement_CanMove().equals(msg.getFeature()) && msg.getNotifier().equals(semanticObject) && basePart != null && isAccessible(MdmformViewsRepository.ModelElement.Properties.canMove))
				basePart.setCanMove((Boolean)msg.getNewValue());
			
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected NotificationFilter[] getNotificationFilters() {
		// Lists the eight features updatePart reacts to. A feature handled there must also appear
		// here so that its notifications pass the filter.
		NotificationFilter filter = new EStructuralFeatureNotificationFilter(new EStructuralFeature[] {MdmformPackage.eINSTANCE.getLayoutElement_Parent(),
			MdmformPackage.eINSTANCE.getModelElement_MinOccurs(),
			MdmformPackage.eINSTANCE.getModelElement_MaxOccurs(),
			MdmformPackage.eINSTANCE.getModelElement_Key(),
			MdmformPackage.eINSTANCE.getModelElement_Type(),
			MdmformPackage.eINSTANCE.getModelElement_Xpath(),
			MdmformPackage.eINSTANCE.getModelElement_Label(),
			MdmformPackage.eINSTANCE.getModelElement_CanMove()});
		return new NotificationFilter[] {filter,};
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Diagnostic validateValue(IPropertiesEditionEvent event) {
		// A null new value is returned as OK with no check at all.
		Diagnostic ret = Diagnostic.OK_INSTANCE;
		if (event.getNewValue() != null) {
			try {
				// For each editor, string input is first converted to the attribute's data type,
				// and Diagnostician then validates the value against that type. Non-string values
				// are validated as they are. Example: maxOccurs "7" becomes the int 7 and is
				// checked against EInt.
				if (MdmformViewsRepository.ModelElement.Properties.minOccurs == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_MinOccurs().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_MinOccurs().getEAttributeType(), newValue);
				}
				if (MdmformViewsRepository.ModelElement.Properties.maxOccurs == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_MaxOccurs().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_MaxOccurs().getEAttributeType(), newValue);
				}
				// The boolean attributes use the same convert-then-validate path, so a string such
				// as "true" is converted before validation.
				if (MdmformViewsRepository.ModelElement.Properties.key == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Key().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Key().getEAttributeType(), newValue);
				}
				if (MdmformViewsRepository.ModelElement.Properties.type == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Type().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Type().getEAttributeType(), newValue);
				}
				if (MdmformViewsRepository.ModelElement.Properties.xpath == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Xpath().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Xpath().getEAttributeType(), newValue);
				}
				if (MdmformViewsRepository.ModelElement.Properties.label == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_Label().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_Label().getEAttributeType(), newValue);
				}
				if (MdmformViewsRepository.ModelElement.Properties.canMove == event.getAffectedEditor()) {
					Object newValue = event.getNewValue();
					if (newValue instanceof String) {
						newValue = EEFConverterUtil.createFromString(MdmformPackage.eINSTANCE.getModelElement_CanMove().getEAttributeType(), (String)newValue);
					}
					ret = Diagnostician.INSTANCE.validate(MdmformPackage.eINSTANCE.getModelElement_CanMove().getEAttributeType(), newValue);
				}
			} catch (IllegalArgumentException iae) {
				// A conversion or validation that throws IllegalArgumentException, the superclass
				// of NumberFormatException, is returned as a diagnostic instead of propagating.
				ret = BasicDiagnostic.toDiagnostic(iae);
			} catch (WrappedException we) {
				// A WrappedException is turned into a diagnostic in the same way.
				ret = BasicDiagnostic.toDiagnostic(we);
			}
		}
		return ret;
	}

}
