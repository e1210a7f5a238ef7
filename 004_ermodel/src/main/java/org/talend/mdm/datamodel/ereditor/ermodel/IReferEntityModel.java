package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.ecore.EObject;

/**
 * @model interface="true" abstract="true"
 * @generated
 */
public interface IReferEntityModel extends EObject {

    /** @generated */
    Entity getReference();

    /** @generated */
    void setReference(Entity value);
}
