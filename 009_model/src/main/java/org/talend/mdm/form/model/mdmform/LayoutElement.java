package org.talend.mdm.form.model.mdmform;

import org.eclipse.emf.ecore.EObject;

/**
 * A form node placed in a layout container.
 */
public interface LayoutElement extends EObject {

    LayoutContainer getParent();

    void setParent(LayoutContainer value);

} // LayoutElement
