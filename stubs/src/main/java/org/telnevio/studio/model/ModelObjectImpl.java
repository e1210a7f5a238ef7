// Stand-in for the workflow studio's generated EMF model classes: the base of every model object, whose
// features are read and written through the EClass that the package builds in code.
package org.telnevio.studio.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class ModelObjectImpl extends DynamicEObjectImpl {

    private EStructuralFeature feature(String name) {
        EStructuralFeature feature = eClass().getEStructuralFeature(name);
        if (feature == null) {
            throw new IllegalArgumentException(eClass().getName() + " has no feature " + name); //$NON-NLS-1$
        }
        return feature;
    }

    protected Object get(String name) {
        return eGet(feature(name));
    }

    protected String str(String name) {
        return (String) get(name);
    }

    protected boolean bool(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    @SuppressWarnings("unchecked")
    protected <T> EList<T> list(String name) {
        return (EList<T>) get(name);
    }

    protected void set(String name, Object value) {
        eSet(feature(name), value);
    }
}
