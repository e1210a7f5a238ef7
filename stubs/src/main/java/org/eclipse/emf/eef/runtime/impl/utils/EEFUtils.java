// Stand-in for EEF runtime (Extended Editing Framework, not served): resolves what a selection stands for.
package org.eclipse.emf.eef.runtime.impl.utils;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public final class EEFUtils {

    private EEFUtils() {
    }

    public static EObject resolveSemanticObject(Object object) {
        if (object instanceof EObject) {
            return (EObject) object;
        }
        if (object instanceof IAdaptable) {
            return ((IAdaptable) object).getAdapter(EObject.class);
        }
        return null;
    }
}
