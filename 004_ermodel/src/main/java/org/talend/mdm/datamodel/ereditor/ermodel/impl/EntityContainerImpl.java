package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;

/**
 * @generated
 */
public class EntityContainerImpl extends AbstractModelImpl implements EntityContainer {

    /** The "no entity" choice, kept out of the container. */
    private Entity blankEntity;

    /** @generated */
    protected EntityContainerImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.ENTITY_CONTAINER;
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Entity> getEntities() {
        return (EList<Entity>) eGet(ERmodelPackage.Literals.ENTITY_CONTAINER__ENTITIES, true);
    }

    /** @generated */
    public ModelContainer getModelContainer() {
        return (ModelContainer) eGet(ERmodelPackage.Literals.ENTITY_CONTAINER__MODEL_CONTAINER, true);
    }

    /** @generated */
    public void setModelContainer(ModelContainer newModelContainer) {
        eSet(ERmodelPackage.Literals.ENTITY_CONTAINER__MODEL_CONTAINER, newModelContainer);
    }

    /** @generated NOT */
    public Entity getEntity(String name) {
        for (Entity entity : getEntities()) {
            if (name != null && name.equals(entity.getName())) {
                return entity;
            }
        }
        return null;
    }

    /** @generated NOT */
    public Entity getBlankEntity() {
        if (blankEntity == null) {
            blankEntity = ERmodelFactory.eINSTANCE.createEntity();
            blankEntity.setName(""); //$NON-NLS-1$
            blankEntity.setBlank(true);
        }
        return blankEntity;
    }
}
