/*
 * A GMF destroy request that carries one extra flag, fixed at construction and read through
 * needShowConfirmUI.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;

public class CustomDestroyElementRequest extends DestroyElementRequest {

    public boolean needShowConfirmUI() {
        return showConfirmUI;
    }

    private boolean showConfirmUI;

    public CustomDestroyElementRequest(EObject elementToDestroy, boolean showConfirmUI) {
        // The false is DestroyElementRequest's confirmation-required argument, so the superclass's
        // own flag is off and this class keeps its own.
        super(elementToDestroy, false);
        this.showConfirmUI = showConfirmUI;
    }
}
