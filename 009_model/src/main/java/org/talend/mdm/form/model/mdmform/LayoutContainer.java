package org.talend.mdm.form.model.mdmform;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A form node that holds layout elements in order.
 */
public interface LayoutContainer extends EObject {

    EList<LayoutElement> getChildren();

} // LayoutContainer
