/*
 * Decides when Panel objects are edited through PanelPropertiesEditionComponent, and builds that
 * component for the EEF runtime. The provides overloads answer for a context alone or for a
 * context narrowed by part name, component class or both. The getPropertiesEditingComponent
 * overloads repeat those tests, create a new component from the context, its EObject and the mode
 * on a match, and otherwise delegate to the inherited provider. EditionFilter screens raw
 * selections with an exact Panel EClass check.
 */
package org.talend.mdm.form.model.mdmform.providers;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.impl.utils.EEFUtils;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;
import org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl;
import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.Panel;
import org.talend.mdm.form.model.mdmform.components.PanelPropertiesEditionComponent;

public class PanelPropertiesEditionProvider extends PropertiesEditingProviderImpl{

	/**
	 * 
	 * @see PropertiesEditingProviderImpl#PropertiesEditingProviderImpl()
	 * 
	 */
	public PanelPropertiesEditionProvider() {
		super();
	}

	/**
	 * 
	 * @see PropertiesEditingProviderImpl#PropertiesEditingProviderImpl(List)
	 * 
	 * @param superProviders
	 */
	public PanelPropertiesEditionProvider(List<PropertiesEditingProvider> superProviders) {
		super(superProviders);
	}

	/**
	 * 
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext)
	 * 
	 */
	public boolean provides(PropertiesEditingContext editingContext) {
		// The instanceof check returns false for a null EObject. The second check requires the
		// EClass to be exactly PANEL, so an instance of an EClass derived from Panel is refused
		// here while the other overloads accept it.
		if (editingContext.getEObject() instanceof Panel) {
			if (MdmformPackage.Literals.PANEL == editingContext
					.getEObject().eClass()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      String)
	 * 
	 */
	public boolean provides(PropertiesEditingContext editingContext, String part) {
		// The part must equal the component's BASE_PART; because equals is called on the constant,
		// a null part simply yields false.
		if (editingContext.getEObject() instanceof Panel
				&& PanelPropertiesEditionComponent.BASE_PART.equals(part)) {
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.Class)
	 * 
	 */
	@SuppressWarnings("unchecked")
	public boolean provides(PropertiesEditingContext editingContext, Class refinement) {
		// Refinement matches only by identity with PanelPropertiesEditionComponent.class;
		// subclasses of it are not accepted.
		if (editingContext.getEObject() instanceof Panel
				&& refinement == PanelPropertiesEditionComponent.class) {
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String, java.lang.Class)
	 * 
	 */
	@SuppressWarnings("unchecked")
	public boolean provides(PropertiesEditingContext editingContext, String part, Class refinement) {
		if (editingContext.getEObject() instanceof Panel
				&& PanelPropertiesEditionComponent.BASE_PART.equals(part)
				&& refinement == PanelPropertiesEditionComponent.class) {
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#getPropertiesEditingComponent(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String)
	 * 
	 */
	@Override
	public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
			String mode) {
		// No part is checked, so every Panel instance, subtypes included, gets a new component. A
		// null or non-Panel EObject falls back to the superclass.
		if (editingContext.getEObject() instanceof Panel)
			return new PanelPropertiesEditionComponent(editingContext, editingContext.getEObject(), mode);
		return super.getPropertiesEditingComponent(editingContext, mode);
	}

	/**
	 * 
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#getPropertiesEditingComponent(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String, java.lang.String)
	 * 
	 */
	@Override
	public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
			String mode, String part) {
		// A Panel paired with a different part is passed to the superclass rather than refused,
		// leaving the outcome to the inherited lookup.
		if (editingContext.getEObject() instanceof Panel
				&& PanelPropertiesEditionComponent.BASE_PART.equals(part)) {
			return new PanelPropertiesEditionComponent(editingContext, editingContext.getEObject(), mode);
		}
		return super.getPropertiesEditingComponent(editingContext, mode, part);
	}

	/**
	 * 
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#getPropertiesEditingComponent(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String, java.lang.String, java.lang.Class)
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
			String mode, String part, Class refinement) {
		// Builds the component here only when part and refinement both match; any mismatch
		// delegates to the superclass with all arguments unchanged.
		if (editingContext.getEObject() instanceof Panel
				&& PanelPropertiesEditionComponent.BASE_PART.equals(part)
				&& refinement == PanelPropertiesEditionComponent.class) {
			return new PanelPropertiesEditionComponent(editingContext, editingContext.getEObject(), mode);
		}
		return super.getPropertiesEditingComponent(editingContext, mode, part, refinement);
	}


		/**
	 * Default implementation that filter Panel EClass that are concerned
	 * by properties view after Single selection on Model tree
	 * 
	 * 
	 */
	public static class EditionFilter implements IFilter {

		/**
		 * {@inheritDoc}
		 * 
		 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
		 */
		public boolean select(Object toTest) {
			// Resolves the selection to its semantic EObject before testing; when nothing
			// resolves, the filter answers false.
			EObject eObj = EEFUtils.resolveSemanticObject(toTest);
			if (eObj != null) {
				// Exact EClass equality, so selections whose EClass derives from Panel are
				// excluded, matching the single-argument provides.
				return MdmformPackage.Literals.PANEL == eObj.eClass();
			}
			return false;
		}
	}
}
