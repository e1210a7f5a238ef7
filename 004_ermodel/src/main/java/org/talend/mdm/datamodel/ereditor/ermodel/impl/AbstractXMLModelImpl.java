package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractXMLModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;

/**
 * @generated
 */
public class AbstractXMLModelImpl extends MinimalEObjectImpl.Container implements AbstractXMLModel {

    /** @generated */
    protected AbstractXMLModelImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.ABSTRACT_XML_MODEL;
    }

    /** @generated */
    @Override
    protected int eStaticFeatureCount() {
        return 0;
    }

    /** @generated */
    public org.w3c.dom.Element getXmlElement() {
        return (org.w3c.dom.Element) eGet(ERmodelPackage.Literals.ABSTRACT_XML_MODEL__XML_ELEMENT, true);
    }

    /** @generated */
    public void setXmlElement(org.w3c.dom.Element newXmlElement) {
        eSet(ERmodelPackage.Literals.ABSTRACT_XML_MODEL__XML_ELEMENT, newXmlElement);
    }
}
