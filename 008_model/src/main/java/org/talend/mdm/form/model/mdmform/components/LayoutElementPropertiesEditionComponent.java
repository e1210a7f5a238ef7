/*
 * Binds a layout element's parent reference to a single property-editing part and keeps the two in
 * step. initPart fills the part from the element: it creates parent_Settings and adds a viewer
 * filter so that only layout containers and the empty string can be picked. updateSemanticModel
 * writes parent edits back through those settings. updatePart pushes parent notifications back
 * into the widget, and parent is the only feature the notification filter lets through. initPart
 * must run before a parent edit event is handled, because parent_Settings is only created there.
 */
package org.talend.mdm.form.model.mdmform.components;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.eef.runtime.api.notify.EStructuralFeatureNotificationFilter;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.notify.NotificationFilter;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.context.impl.EObjectPropertiesEditionContext;
import org.eclipse.emf.eef.runtime.impl.components.SinglePartPropertiesEditingComponent;
import org.eclipse.emf.eef.runtime.policies.PropertiesEditingPolicy;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;
import org.eclipse.emf.eef.runtime.ui.widgets.ButtonsModeEnum;
import org.eclipse.emf.eef.runtime.ui.widgets.eobjflatcombo.EObjectFlatComboSettings;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.parts.LayoutElementPropertiesEditionPart;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;

public class LayoutElementPropertiesEditionComponent extends SinglePartPropertiesEditingComponent {

		
	/**
	 * Name of the single part this component manages; the constructor makes it the only entry of
	 * parts.
	 */
	public static String BASE_PART = "Base";

	
	/**
	 * Settings for the parent_ reference
	 */
	private EObjectFlatComboSettings parent_Settings;
	
	
	public LayoutElementPropertiesEditionComponent(PropertiesEditingContext editingContext, EObject layoutElement, String editing_mode) {
		super(editingContext, layoutElement, editing_mode);
		// initPart compares its key argument with partKey by reference, so the part is filled only
		// when handed the LayoutElement entry of the views repository.
		parts = new String[] { BASE_PART };
		repositoryKey = MdmformViewsRepository.class;
		partKey = MdmformViewsRepository.LayoutElement.class;
	}
	
	

	/**
	 * {@inheritDoc}
	 */
	public void initPart(Object key, int kind, EObject elt, ResourceSet allResource) {
		// The initializing flag is raised before setup and lowered at the end, including the path
		// where the key does not match and nothing is filled.
		setInitializing(true);
		if (editingPart != null && key == partKey) {
			editingPart.setContext(elt, allResource);
			
			// The cast assumes elt is a LayoutElement; any other type throws ClassCastException
			// here.
			LayoutElement layoutElement = (LayoutElement)elt;
			final LayoutElementPropertiesEditionPart basePart = (LayoutElementPropertiesEditionPart)editingPart;
			// init values
			if (isAccessible(MdmformViewsRepository.LayoutElement.Properties.parent_)) {
				
				// The settings tie the combo to this element's parent reference, and
				// updateSemanticModel writes through this object, so it exists only after this
				// block has run with the parent_ editor accessible.
				parent_Settings = new EObjectFlatComboSettings(layoutElement, new EReference[] {MdmformPackage.eINSTANCE.getLayoutElement_Parent() });
				basePart.initParent_(parent_Settings);
				// set the button mode
				basePart.setParent_ButtonMode(ButtonsModeEnum.BROWSE);
				}
			// init filters
			if (isAccessible(MdmformViewsRepository.LayoutElement.Properties.parent_)) {
				// Restricts the choices offered by the parent combo.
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
						// Example: a LayoutContainer passes, while a plain LayoutElement or a
						// non-empty string such as "x" is rejected; the empty string stays
						// selectable.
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
		// Editor keys are matched by identity; any key other than parent_ falls through to the
		// superclass mapping.
		if (editorKey == MdmformViewsRepository.LayoutElement.Properties.parent_) {
			return MdmformPackage.eINSTANCE.getLayoutElement_Parent();
		}
		return super.associatedFeature(editorKey);
	}

	/**
	 * {@inheritDoc}
	 */
    public void updateSemanticModel(final IPropertiesEditionEvent event) {
		LayoutElement layoutElement = (LayoutElement)semanticObject;
		if (MdmformViewsRepository.LayoutElement.Properties.parent_ == event.getAffectedEditor()) {
			// kind 1: set, kind 3: add
			if (event.getKind() == 1) {
				// A set event points the reference straight at the chosen value.
				parent_Settings.setToReference(event.getNewValue());
			} else if (event.getKind() == 3) {
				// jface case (value insert)
				EObject eObject = MdmformFactory.eINSTANCE.createLayoutContainer();
				// An add event creates a fresh LayoutContainer and wraps it in a nested editing
				// context whose parent component is this one.
				EObjectPropertiesEditionContext context = new EObjectPropertiesEditionContext(
				editingContext, this, eObject, editingContext.getAdapterFactory());
				PropertiesEditingProvider provider = (PropertiesEditingProvider)editingContext
					.getAdapterFactory().adapt(eObject, PropertiesEditingProvider.class);
				// The provider is looked up by adapting the new container through the context's
				// adapter factory, and its policy runs only if both provider and policy exist.
				if (provider != null) {
					PropertiesEditingPolicy policy = provider.getPolicy(context);
					if (policy != null) {
						policy.execute();
					}
				}
				// The new container becomes the parent whether or not a policy was found and
				// executed.
				parent_Settings.setToReference(eObject);
				}
			}
	}

	/**
	 * {@inheritDoc}
	 */
	public void updatePart(Notification msg) {
		// The superclass handles the notification first; the widget is touched only while the part
		// is visible.
		super.updatePart(msg);
		if (editingPart.isVisible()) {
			LayoutElementPropertiesEditionPart basePart = (LayoutElementPropertiesEditionPart)editingPart;
			// Only parent changes are mirrored, and the new value is cast to EObject before it is
			// shown in the combo.
			if (MdmformPackage.eINSTANCE.getLayoutElement_Parent().equals(msg.getFeature()) && basePart != null && isAccessible(MdmformViewsRepository.LayoutElement.Properties.parent_))
				basePart.setParent_((EObject)msg.getNewValue());
			
			
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected NotificationFilter[] getNotificationFilters() {
		// Lets through only notifications about the parent reference, the single feature
		// updatePart reacts to.
		NotificationFilter filter = new EStructuralFeatureNotificationFilter(new EStructuralFeature[] {MdmformPackage.eINSTANCE.getLayoutElement_Parent()});
		return new NotificationFilter[] {filter,};
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Diagnostic validateValue(IPropertiesEditionEvent event) {
		Diagnostic ret = Diagnostic.OK_INSTANCE;
		if (event.getNewValue() != null) {
		}
		return ret;
	}

}
