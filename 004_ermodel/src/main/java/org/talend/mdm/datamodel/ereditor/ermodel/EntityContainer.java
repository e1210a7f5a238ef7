package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * The entities of a data model; its XSD component is the schema.
 *
 * @model
 * @generated
 */
public interface EntityContainer extends AbstractModel {

    /** @generated */
    EList<Entity> getEntities();

    /** @generated */
    ModelContainer getModelContainer();

    /** @generated */
    void setModelContainer(ModelContainer value);

    /**
     * @model
     * @generated
     */
    Entity getEntity(String name);

    /**
     * The entity that stands for "no entity" in choices.
     *
     * @model
     * @generated
     */
    Entity getBlankEntity();
}
