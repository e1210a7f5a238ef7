package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDConcreteComponent;

/**
 * An entity or an element: holds the elements of its type.
 *
 * @model interface="true" abstract="true"
 * @generated
 */
public interface ElementContainer extends EObject {

    /** @generated */
    EList<Element> getElements();

    /**
     * @model
     * @generated
     */
    Element getElement(String name);

    /**
     * The path of this container from its entity, e.g. "Product/Price".
     *
     * @model
     * @generated
     */
    String getPath();

    /**
     * Rebuilds the elements from the XSD content of the container's type.
     *
     * @model
     * @generated
     */
    void refreshElements();

    /**
     * @model
     * @generated
     */
    Element getElement(XSDConcreteComponent xsdElement);
}
