/*
 * Pairs an EObject with a structural feature that is set along with a main value, and
 * transformValue turns the main value into the value for that feature. By default that value is
 * passed through as it is.
 */
package org.talend.mdm.datamodel.ereditor.properties.databinding;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FeatureConfig {

    private EObject eObject;

    private EStructuralFeature eStructuralFeature;

    public FeatureConfig(EObject eObject, EStructuralFeature eStructuralFeature) {
        super();
        this.eObject = eObject;
        this.eStructuralFeature = eStructuralFeature;
    }

    public EObject getObject() {
        return eObject;
    }

    public EStructuralFeature getFeature() {
        return eStructuralFeature;
    }

    /**
     * Identity by default; subclasses can override it to derive the dependent feature's value from
     * the main one.
     */
    public Object transformValue(Object value) {
        return value;
    }

}
