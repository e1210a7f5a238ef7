// Stand-in for GMF runtime's CreateElementRequestAdapter: adapts to its create request and, once created, to the new element.
package org.eclipse.gmf.runtime.diagram.core.edithelpers;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;

public class CreateElementRequestAdapter extends EObjectAdapter {

    private final CreateElementRequest request;

    private EObject newElement;

    public CreateElementRequestAdapter(CreateElementRequest request) {
        super(null);
        this.request = request;
    }

    public void setNewElement(EObject newElement) {
        this.newElement = newElement;
    }

    @Override
    public Object getRealObject() {
        return newElement;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getAdapter(Class<T> adapter) {
        if (adapter.isInstance(request)) {
            return (T) request;
        }
        return adapter.isInstance(newElement) ? (T) newElement : null;
    }
}
