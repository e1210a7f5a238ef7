package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.ecore.EObject;

/**
 * A field that may be a foreign key to an entity (and one of its elements).
 *
 * @model interface="true" abstract="true"
 * @generated
 */
public interface IFKReferEntityModel extends EObject {

    /** @generated */
    Entity getRefFKEntity();

    /** @generated */
    void setRefFKEntity(Entity value);

    /** @generated */
    Element getRefFKElement();

    /** @generated */
    void setRefFKElement(Element value);
}
