package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDConcreteComponent;

/**
 * A model object with a name, mirroring one XSD component.
 *
 * @model abstract="true"
 * @generated
 */
public interface AbstractModel extends EObject {

    /** @generated */
    String getName();

    /**
     * Sets the name; a named XSD component takes the new name too.
     *
     * @generated NOT
     */
    void setName(String value);

    /** @generated */
    XSDConcreteComponent getXsdElement();

    /** @generated */
    void setXsdElement(XSDConcreteComponent value);
}
