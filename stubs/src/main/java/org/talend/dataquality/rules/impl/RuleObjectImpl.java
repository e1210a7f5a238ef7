// Stand-in for the data-quality plug-in's generated rule model classes: the base of each rule object, whose
// features are read and written through the EClass that RulesPackage builds in code.
package org.talend.dataquality.rules.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class RuleObjectImpl extends DynamicEObjectImpl {

    protected Object get(String feature) {
        return eGet(eClass().getEStructuralFeature(feature));
    }

    protected void set(String feature, Object value) {
        eSet(eClass().getEStructuralFeature(feature), value);
    }

    @SuppressWarnings("unchecked")
    protected <T> EList<T> list(String feature) {
        return (EList<T>) get(feature);
    }
}
