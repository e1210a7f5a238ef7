/*
 * Accepts a diagram edit part only when the subclass recognises its type and its notation View's
 * semantic element is an IFKReferEntityModel with a non-null referenced foreign-key entity.
 * Subclasses supply only the type check.
 */
package org.talend.mdm.datamodel.ereditor.properties.filters;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.IFilter;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;

@SuppressWarnings("restriction")
public abstract class AbstractForeignKeyFilter implements IFilter {

    public boolean select(Object toTest) {
        if (isElementEditPart(toTest)) {
            
            // The cast relies on isElementEditPart accepting only GraphicalEditParts whose model
            // is a View.
            View view = (View) ((GraphicalEditPart) toTest).getModel();
            if (view != null) {
                EObject element = view.getElement();
                if (element != null && element instanceof IFKReferEntityModel) {
                    if (((IFKReferEntityModel) element).getRefFKEntity() != null) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs first and gates the casts below; a null or unrelated object should return false here.
     */
    protected abstract boolean isElementEditPart(Object toTest);
}
