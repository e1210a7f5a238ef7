package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * An entity: a top-level element declaration of the data model.
 *
 * @model
 * @generated
 */
public interface Entity extends AbstractModel, ElementContainer {

    /** @generated */
    EntityContainer getContainer();

    /** @generated */
    void setContainer(EntityContainer value);

    /** @generated */
    Type getType();

    /** @generated */
    void setType(Type value);

    /** @generated */
    EList<Annotation> getAnnotations();

    /** @generated */
    EList<IReferEntityModel> getRefModels();

    /** @generated */
    boolean isBlank();

    /** @generated */
    void setBlank(boolean value);

    /** @generated */
    EList<IFKReferEntityModel> getRefFKModels();

    /**
     * A detector of cycles among entities that contain one another through their element types.
     *
     * @generated NOT
     */
    CyclicNodeDetector getCyclicNodeDetector();

    /**
     * Visits entities through the complex types of their elements; meeting an entity again on the path is a cycle.
     *
     * @generated NOT
     */
    interface CyclicNodeDetector {

        /**
         * @throws IllegalStateException naming the entities of the cycle
         */
        void visitEntity(Entity entity);
    }
}
