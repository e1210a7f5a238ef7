/*
 * Maps a view key and a rendering kind to a new properties edition part for the mdmform model. The
 * EEF runtime asks provides whether this provider serves a repository. It then calls
 * getPropertiesEditionPart with one of the nested view classes of MdmformViewsRepository. Each
 * call builds a fresh part bound to the component passed in, so parts are never shared between
 * calls.
 */
package org.talend.mdm.form.model.mdmform.providers;

import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider;
import org.talend.mdm.form.model.mdmform.parts.MdmformViewsRepository;
import org.talend.mdm.form.model.mdmform.parts.forms.LayoutContainerPropertiesEditionPartForm;
import org.talend.mdm.form.model.mdmform.parts.forms.LayoutElementPropertiesEditionPartForm;
import org.talend.mdm.form.model.mdmform.parts.forms.ModelElementPropertiesEditionPartForm;
import org.talend.mdm.form.model.mdmform.parts.forms.PanelPropertiesEditionPartForm;
import org.talend.mdm.form.model.mdmform.parts.impl.LayoutContainerPropertiesEditionPartImpl;
import org.talend.mdm.form.model.mdmform.parts.impl.LayoutElementPropertiesEditionPartImpl;
import org.talend.mdm.form.model.mdmform.parts.impl.ModelElementPropertiesEditionPartImpl;
import org.talend.mdm.form.model.mdmform.parts.impl.PanelPropertiesEditionPartImpl;

public class MdmformPropertiesEditionPartProvider implements IPropertiesEditionPartProvider {

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider#provides(java.lang.Object)
	 */
	public boolean provides(Object key) {
		// Matches by identity on the repository class itself, not on its nested view classes, so
		// only MdmformViewsRepository.class returns true.
		if (key == MdmformViewsRepository.class)
			return true;
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider#getPropertiesEditionPart(java.lang.Object,
	 *      int, org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent)
	 */
	public IPropertiesEditionPart getPropertiesEditionPart(Object key, int kind, IPropertiesEditionComponent component) {
		// kind 0 is the SWT part, kind 1 the form part
		if (key == MdmformViewsRepository.LayoutContainer.class) {
			// An unmatched kind inside a known key does not return here. For example,
			// LayoutContainer with kind 2 falls through the remaining key checks and ends at null.
			if (kind == 0)
				return new LayoutContainerPropertiesEditionPartImpl(component);
			if (kind == 1)
				return new LayoutContainerPropertiesEditionPartForm(component);
		}
		if (key == MdmformViewsRepository.LayoutElement.class) {
			if (kind == 0)
				return new LayoutElementPropertiesEditionPartImpl(component);
			if (kind == 1)
				return new LayoutElementPropertiesEditionPartForm(component);
		}
		if (key == MdmformViewsRepository.ModelElement.class) {
			if (kind == 0)
				return new ModelElementPropertiesEditionPartImpl(component);
			if (kind == 1)
				return new ModelElementPropertiesEditionPartForm(component);
		}
		if (key == MdmformViewsRepository.Panel.class) {
			if (kind == 0)
				return new PanelPropertiesEditionPartImpl(component);
			if (kind == 1)
				return new PanelPropertiesEditionPartForm(component);
		}
		// Reached for any key other than the four view classes, or any kind other than 0 or 1; the
		// caller receives null rather than an exception.
		return null;
	}

}
