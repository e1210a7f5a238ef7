package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * A field of an entity (or of an element of complex type): an element declaration inside the entity.
 *
 * @model
 * @generated
 */
public interface Element extends AbstractModel, ElementContainer, IReferEntityModel, IFKReferEntityModel {

    /** @generated */
    Type getType();

    /** @generated */
    void setType(Type value);

    /** @generated */
    boolean isKey();

    /** @generated */
    void setKey(boolean value);

    /** @generated */
    ElementContainer getContainer();

    /** @generated */
    void setContainer(ElementContainer value);

    /** @generated */
    Type getContainerType();

    /** @generated */
    int getMinOccurs();

    /** @generated */
    void setMinOccurs(int value);

    /** @generated */
    int getMaxOccurs();

    /** @generated */
    void setMaxOccurs(int value);

    /** @generated */
    EList<Annotation> getAnnotations();

    /** @generated */
    EList<IFKReferEntityModel> getRefFKModels();

    /**
     * @model
     * @generated
     */
    Entity getEntity();

    /**
     * Reads occurrences, key, type and foreign key again from the XSD.
     *
     * @model
     * @generated
     */
    void refreshAttributes();
}
