// Stand-in for GMF runtime's ConfigureRequest: set up a newly created element.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class ConfigureRequest extends AbstractEditCommandRequest {

    private final EObject elementToConfigure;

    private final IElementType elementType;

    public ConfigureRequest(TransactionalEditingDomain domain, EObject elementToConfigure, IElementType elementType) {
        super(domain);
        this.elementToConfigure = elementToConfigure;
        this.elementType = elementType;
    }

    public EObject getElementToConfigure() {
        return elementToConfigure;
    }

    public IElementType getElementType() {
        return elementType;
    }

    public Object getEditHelperContext() {
        return elementToConfigure;
    }
}
