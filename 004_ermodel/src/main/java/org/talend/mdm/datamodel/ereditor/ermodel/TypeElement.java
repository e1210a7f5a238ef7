package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * A field of a complex type: an element declaration in the type's content.
 *
 * @model
 * @generated
 */
public interface TypeElement extends AbstractModel, TypeElementContainer, IReferEntityModel, IFKReferEntityModel {

    /** @generated */
    ComplexType getContainer();

    /** @generated */
    void setContainer(ComplexType value);

    /** @generated */
    Type getType();

    /** @generated */
    void setType(Type value);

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
    boolean isInherit();

    /** @generated */
    void setInherit(boolean value);

    /**
     * @model
     * @generated
     */
    void getPath();

    /**
     * @model
     * @generated
     */
    ComplexType getContainerType();
}
