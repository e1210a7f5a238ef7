package org.talend.mdm.datamodel.ereditor.ermodel;

/**
 * The ER model of one data model.
 *
 * @model
 * @generated
 */
public interface ModelContainer extends AbstractModel {

    /** @generated */
    EntityContainer getEntityContainer();

    /** @generated */
    void setEntityContainer(EntityContainer value);

    /** @generated */
    TypeContainer getTypeContainer();

    /** @generated */
    void setTypeContainer(TypeContainer value);
}
