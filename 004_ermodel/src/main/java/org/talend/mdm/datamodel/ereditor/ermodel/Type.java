package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * A type definition of the data model.
 *
 * @model
 * @generated
 */
public interface Type extends AbstractModel {

    /** @generated */
    String getNamespace();

    /** @generated */
    void setNamespace(String value);

    /** @generated */
    boolean isVisible();

    /** @generated */
    void setVisible(boolean value);

    /** @generated */
    Type getSuperType();

    /** @generated */
    void setSuperType(Type value);

    /** @generated */
    TypeContainer getContainer();

    /** @generated */
    void setContainer(TypeContainer value);

    /** @generated */
    EList<AbstractModel> getRefModels();

    /** @generated */
    EList<Type> getSubTypes();

    /**
     * @model
     * @generated
     */
    boolean isAnonymous();

    /**
     * @model
     * @generated
     */
    EList<Type> getAllSubTypes();
}
