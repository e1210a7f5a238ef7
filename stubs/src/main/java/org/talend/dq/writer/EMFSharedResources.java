// Stand-in for the data-quality plug-in's shared EMF resources: copies of rule objects outside their items.
package org.talend.dq.writer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public final class EMFSharedResources {

    private static final EMFSharedResources INSTANCE = new EMFSharedResources();

    private EMFSharedResources() {
    }

    public static EMFSharedResources getInstance() {
        return INSTANCE;
    }

    /** A deep copy with its references among the copied objects resolved; null for null. */
    public EObject copyEObject(EObject object) {
        return object == null ? null : EcoreUtil.copy(object);
    }
}
