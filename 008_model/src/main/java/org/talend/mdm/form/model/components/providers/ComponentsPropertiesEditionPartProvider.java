/*
 * Turns a view key and a widget kind into a new editing part for the textfield, combobox or filler
 * views. View keys are the nested class objects of ComponentsViewsRepository, compared by
 * identity. Each view maps SWT_KIND to its Impl part and FORM_KIND to its Form part. Each call
 * builds a fresh part around the given component.
 */
package org.talend.mdm.form.model.components.providers;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.components.parts.forms.ComboboxPropertiesEditionPartForm;
import org.talend.mdm.form.model.components.parts.forms.FillerPropertiesEditionPartForm;
import org.talend.mdm.form.model.components.parts.forms.TextFieldPropertiesEditionPartForm;
import org.talend.mdm.form.model.components.parts.impl.ComboboxPropertiesEditionPartImpl;
import org.talend.mdm.form.model.components.parts.impl.FillerPropertiesEditionPartImpl;
import org.talend.mdm.form.model.components.parts.impl.TextFieldPropertiesEditionPartImpl;

/**
 * Maps the view keys declared in ComponentsViewsRepository to their concrete part classes, one pair
 * per view.
 */
public class ComponentsPropertiesEditionPartProvider implements IPropertiesEditionPartProvider {

	/**
	 * @see org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider#provides(java.lang.Object)
	 */
	public boolean provides(Object key) {
		// Only the repository class itself is accepted here, whereas getPropertiesEditionPart is
		// keyed on its nested view classes.
		return key == ComponentsViewsRepository.class;
	}

	/**
	 * @see org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider#getPropertiesEditionPart(java.lang.Object,
	 *      int, org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent)
	 */
	public IPropertiesEditionPart getPropertiesEditionPart(Object key, int kind, IPropertiesEditionComponent component) {
		// The two kinds are tested separately, so a known view key with any other kind skips both
		// branches and moves on to the next key check.
		if (key == ComponentsViewsRepository.TextField.class) {
			if (kind == ComponentsViewsRepository.SWT_KIND)
				return new TextFieldPropertiesEditionPartImpl(component);
			if (kind == ComponentsViewsRepository.FORM_KIND)
				return new TextFieldPropertiesEditionPartForm(component);
		}
		if (key == ComponentsViewsRepository.Combobox.class) {
			if (kind == ComponentsViewsRepository.SWT_KIND)
				return new ComboboxPropertiesEditionPartImpl(component);
			if (kind == ComponentsViewsRepository.FORM_KIND)
				return new ComboboxPropertiesEditionPartForm(component);
		}
		if (key == ComponentsViewsRepository.Filler.class) {
			if (kind == ComponentsViewsRepository.SWT_KIND)
				return new FillerPropertiesEditionPartImpl(component);
			if (kind == ComponentsViewsRepository.FORM_KIND)
				return new FillerPropertiesEditionPartForm(component);
		}
		// Reached for an unknown key or an unsupported kind. For example, Filler.class with
		// FORM_KIND yields a FillerPropertiesEditionPartForm, but Filler.class with any kind other
		// than SWT_KIND or FORM_KIND returns null here, and the caller must handle that.
		return null;
	}
}
