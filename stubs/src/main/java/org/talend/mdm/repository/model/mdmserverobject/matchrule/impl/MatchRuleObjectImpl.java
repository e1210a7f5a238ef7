// Stand-in for the community MDM repository's generated match-rule model classes: the base of each object, whose
// features are read and written through the EClass that MatchRulePackage builds in code.
package org.talend.mdm.repository.model.mdmserverobject.matchrule.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class MatchRuleObjectImpl extends DynamicEObjectImpl {

    protected Object get(String feature) {
        return eGet(eClass().getEStructuralFeature(feature));
    }

    protected void set(String feature, Object value) {
        eSet(eClass().getEStructuralFeature(feature), value);
    }

    @SuppressWarnings("unchecked")
    protected <T> T typed(String feature) {
        return (T) get(feature);
    }

    protected <T> EList<T> list(String feature) {
        return typed(feature);
    }
}
