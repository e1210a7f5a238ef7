package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * The types of a data model (with the built-in simple types, which are not visible); its XSD component is the
 * schema.
 *
 * @model
 * @generated
 */
public interface TypeContainer extends AbstractModel {

    /** @generated */
    EList<Type> getTypes();

    /** @generated */
    ModelContainer getModelContainer();

    /** @generated */
    void setModelContainer(ModelContainer value);

    /**
     * @model
     * @generated
     */
    Type getType(String name);

    /**
     * The named (not anonymous) complex types of the data model (not the built-in anyType).
     *
     * @model
     * @generated
     */
    EList<ComplexType> getAllComplexTypes();

    /**
     * @model
     * @generated
     */
    SimpleType getSimpleType(String typeName);

    /**
     * @model
     * @generated
     */
    ComplexType getComplexType(String typeName);

    /**
     * @model
     * @generated
     */
    EList<SimpleType> getAllVisibleSimpleTypes();
}
