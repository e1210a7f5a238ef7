package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDConcreteComponent;

/**
 * @model interface="true" abstract="true"
 * @generated
 */
public interface TypeElementContainer extends EObject {

    /**
     * @model
     * @generated
     */
    TypeElement getElement(String name);

    /**
     * @model
     * @generated
     */
    EList<TypeElement> getElements();

    /**
     * @model
     * @generated
     */
    TypeElement getElement(XSDConcreteComponent xsdElement);
}
