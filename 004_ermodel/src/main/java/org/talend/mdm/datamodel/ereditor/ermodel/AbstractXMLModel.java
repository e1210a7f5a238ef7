package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.ecore.EObject;

/**
 * A model object mirroring one XML (DOM) element.
 *
 * @model
 * @generated
 */
public interface AbstractXMLModel extends EObject {

    /** @generated */
    org.w3c.dom.Element getXmlElement();

    /** @generated */
    void setXmlElement(org.w3c.dom.Element value);
}
