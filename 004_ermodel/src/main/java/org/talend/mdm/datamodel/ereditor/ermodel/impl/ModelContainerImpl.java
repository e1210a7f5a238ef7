package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;

/**
 * @generated
 */
public class ModelContainerImpl extends AbstractModelImpl implements ModelContainer {

    /** @generated */
    protected ModelContainerImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.MODEL_CONTAINER;
    }

    /** @generated */
    public EntityContainer getEntityContainer() {
        return (EntityContainer) eGet(ERmodelPackage.Literals.MODEL_CONTAINER__ENTITY_CONTAINER, true);
    }

    /** @generated */
    public void setEntityContainer(EntityContainer newEntityContainer) {
        eSet(ERmodelPackage.Literals.MODEL_CONTAINER__ENTITY_CONTAINER, newEntityContainer);
    }

    /** @generated */
    public TypeContainer getTypeContainer() {
        return (TypeContainer) eGet(ERmodelPackage.Literals.MODEL_CONTAINER__TYPE_CONTAINER, true);
    }

    /** @generated */
    public void setTypeContainer(TypeContainer newTypeContainer) {
        eSet(ERmodelPackage.Literals.MODEL_CONTAINER__TYPE_CONTAINER, newTypeContainer);
    }
}
