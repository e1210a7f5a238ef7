package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;

/**
 * @generated
 */
public class AnnotationImpl extends AbstractXMLModelImpl implements Annotation {

    /** @generated */
    protected AnnotationImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.ANNOTATION;
    }

    /** @generated */
    public String getKey() {
        return (String) eGet(ERmodelPackage.Literals.ANNOTATION__KEY, true);
    }

    /** @generated */
    public void setKey(String newKey) {
        eSet(ERmodelPackage.Literals.ANNOTATION__KEY, newKey);
    }

    /** @generated */
    public String getValue() {
        return (String) eGet(ERmodelPackage.Literals.ANNOTATION__VALUE, true);
    }

    /** @generated */
    public void setValue(String newValue) {
        eSet(ERmodelPackage.Literals.ANNOTATION__VALUE, newValue);
    }
}
