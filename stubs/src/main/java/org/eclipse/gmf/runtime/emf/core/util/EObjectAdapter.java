// Stand-in for GMF runtime's EObjectAdapter: adapts to the EObject it wraps.
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public class EObjectAdapter implements IAdaptable {

    private final EObject object;

    public EObjectAdapter(EObject object) {
        this.object = object;
    }

    public Object getRealObject() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAdapter(Class<T> adapter) {
        return adapter.isInstance(object) ? (T) object : null;
    }
}
