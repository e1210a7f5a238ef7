/*
 * Decides whether the Filler properties component should edit the object held by an editing
 * context, and builds that component when it should. Each provides overload tests the context's
 * object and, where given, the requested part name and component class. Each
 * getPropertiesEditingComponent overload creates a new FillerPropertiesEditionComponent for the
 * context object and mode when its test passes, and otherwise defers to the superclass. The nested
 * EditionFilter applies the exact-EClass test to raw selection items.
 */
package org.talend.mdm.form.model.components.providers;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.impl.utils.EEFUtils;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;
import org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl;
import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.form.model.components.ComponentsPackage;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.components.components.FillerPropertiesEditionComponent;

/**
 * Supplies FillerPropertiesEditionComponent for Filler objects and falls back to the superclass for
 * everything else.
 */
public class FillerPropertiesEditionProvider extends PropertiesEditingProviderImpl {

	public FillerPropertiesEditionProvider() {
		super();
	}

	/**
	 * Same as the no-argument form, except that the given list of providers is handed to the
	 * superclass constructor.
	 */
	public FillerPropertiesEditionProvider(List<PropertiesEditingProvider> superProviders) {
		super(superProviders);
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext)
	 */
	public boolean provides(PropertiesEditingContext editingContext) {
		// Both tests are needed: instanceof alone would accept subclasses of Filler, while the
		// EClass identity check limits this overload to objects whose EClass is exactly FILLER, so
		// a subclass instance is refused here.
		return editingContext.getEObject() instanceof Filler
				&& ComponentsPackage.Literals.FILLER == editingContext.getEObject().eClass();
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      String)
	 */
	public boolean provides(PropertiesEditingContext editingContext, String part) {
		// Unlike the overload above, only instanceof is tested, so a subclass instance also
		// passes. The part must equal BASE_PART, and a null part gives false because the constant
		// is the receiver of equals.
		return editingContext.getEObject() instanceof Filler
				&& FillerPropertiesEditionComponent.BASE_PART.equals(part);
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.Class)
	 */
	@SuppressWarnings("rawtypes")
	public boolean provides(PropertiesEditingContext editingContext, Class refinement) {
		// The refinement must be the very FillerPropertiesEditionComponent class object; a
		// subclass of that component, or null, does not match.
		return editingContext.getEObject() instanceof Filler
				&& refinement == FillerPropertiesEditionComponent.class;
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#provides(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String, java.lang.Class)
	 */
	@SuppressWarnings("rawtypes")
	public boolean provides(PropertiesEditingContext editingContext, String part, Class refinement) {
		// All three conditions must hold, making this the strictest overload; the four-argument
		// getPropertiesEditingComponent relies on it.
		return editingContext.getEObject() instanceof Filler
				&& FillerPropertiesEditionComponent.BASE_PART.equals(part)
				&& refinement == FillerPropertiesEditionComponent.class;
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#getPropertiesEditingComponent(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String)
	 */
	@Override
	public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
			String mode) {
		// Any Filler, subclass instances included, gets a fresh component on every call with the
		// mode passed through unchanged; any other object goes to the superclass.
		if (editingContext.getEObject() instanceof Filler)
			return new FillerPropertiesEditionComponent(editingContext, editingContext.getEObject(), mode);
		return super.getPropertiesEditingComponent(editingContext, mode);
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#getPropertiesEditingComponent(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
			String mode, String part) {
		// Reuses provides(context, part), so a Filler asked for a part other than BASE_PART, or
		// for a null part, falls through to the superclass.
		if (provides(editingContext, part))
			return new FillerPropertiesEditionComponent(editingContext, editingContext.getEObject(), mode);
		return super.getPropertiesEditingComponent(editingContext, mode, part);
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.providers.impl.PropertiesEditingProviderImpl#getPropertiesEditingComponent(org.eclipse.emf.eef.runtime.context.PropertiesEditingContext,
	 *      java.lang.String, java.lang.String, java.lang.Class)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
			String mode, String part, Class refinement) {
		// Falls to the superclass unless object, part and refinement all match, e.g. a Filler with
		// BASE_PART but with the class of another component as refinement.
		if (provides(editingContext, part, refinement))
			return new FillerPropertiesEditionComponent(editingContext, editingContext.getEObject(), mode);
		return super.getPropertiesEditingComponent(editingContext, mode, part, refinement);
	}

	/**
	 * Selects the Filler objects (exact EClass) that the properties view shows with this provider's
	 * component.
	 */
	public static class EditionFilter implements IFilter {

		public boolean select(Object toTest) {
			// Selection items are first resolved to their semantic EObject. A null result is
			// rejected by the check below, and only an exact FILLER EClass passes, so subclass
			// instances are not shown with this component.
			EObject eObj = EEFUtils.resolveSemanticObject(toTest);
			return eObj != null && ComponentsPackage.Literals.FILLER == eObj.eClass();
		}
	}
}
