package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.IReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.util.ERmodelXSDUtil;

/**
 * @generated
 */
public class EntityImpl extends AbstractModelImpl implements Entity {

    /** @generated */
    protected EntityImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.ENTITY;
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Element> getElements() {
        return (EList<Element>) eGet(ERmodelPackage.Literals.ELEMENT_CONTAINER__ELEMENTS, true);
    }

    /** @generated */
    public EntityContainer getContainer() {
        return (EntityContainer) eGet(ERmodelPackage.Literals.ENTITY__CONTAINER, true);
    }

    /** @generated */
    public void setContainer(EntityContainer newContainer) {
        eSet(ERmodelPackage.Literals.ENTITY__CONTAINER, newContainer);
    }

    /** @generated */
    public Type getType() {
        return (Type) eGet(ERmodelPackage.Literals.ENTITY__TYPE, true);
    }

    /**
     * The type also lists this entity among the models that refer to it.
     *
     * @generated NOT
     */
    public void setType(Type newType) {
        Type oldType = getType();
        if (oldType != null && oldType != newType) {
            oldType.getRefModels().remove(this);
        }
        if (newType != null && !newType.getRefModels().contains(this)) {
            newType.getRefModels().add(this);
        }
        eSet(ERmodelPackage.Literals.ENTITY__TYPE, newType);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Annotation> getAnnotations() {
        return (EList<Annotation>) eGet(ERmodelPackage.Literals.ENTITY__ANNOTATIONS, true);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<IReferEntityModel> getRefModels() {
        return (EList<IReferEntityModel>) eGet(ERmodelPackage.Literals.ENTITY__REF_MODELS, true);
    }

    /** @generated */
    public boolean isBlank() {
        return (Boolean) eGet(ERmodelPackage.Literals.ENTITY__BLANK, true);
    }

    /** @generated */
    public void setBlank(boolean newBlank) {
        eSet(ERmodelPackage.Literals.ENTITY__BLANK, newBlank);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<IFKReferEntityModel> getRefFKModels() {
        return (EList<IFKReferEntityModel>) eGet(ERmodelPackage.Literals.ENTITY__REF_FK_MODELS, true);
    }

    /** @generated NOT */
    public Element getElement(String name) {
        return ERmodelXSDUtil.getElement(getElements(), name);
    }

    /** @generated NOT */
    public Element getElement(XSDConcreteComponent xsdElement) {
        return ERmodelXSDUtil.getElement(getElements(), xsdElement);
    }

    /** @generated NOT */
    public String getPath() {
        return getName();
    }

    /** @generated NOT */
    public void refreshElements() {
        ERmodelXSDUtil.refreshElements(this);
    }

    /**
     * A new detector each time, walking the complex types that the entity's fields have.
     *
     * @generated NOT
     */
    public CyclicNodeDetector getCyclicNodeDetector() {
        return new TypeCycleDetector();
    }

    /**
     * Finds an entity that contains itself through the complex types of its fields, directly or through other
     * entities of those types; the cycle names the entities on it.
     */
    private static final class TypeCycleDetector implements CyclicNodeDetector {

        public void visitEntity(Entity entity) {
            List<Type> path = new ArrayList<Type>();
            visit(entity, entity.getType(), path);
        }

        private void visit(Entity entity, Type type, List<Type> path) {
            if (!(type instanceof ComplexType)) {
                return;
            }
            if (path.contains(type)) {
                StringBuilder names = new StringBuilder();
                for (Type onPath : path.subList(path.indexOf(type), path.size())) {
                    for (Object ref : onPath.getRefModels()) {
                        if (ref instanceof Entity) {
                            names.append(((Entity) ref).getName()).append(" > "); //$NON-NLS-1$
                        }
                    }
                }
                throw new IllegalStateException("Cyclic entity: " + names + entity.getName()); //$NON-NLS-1$
            }
            path.add(type);
            for (Type t = type; t instanceof ComplexType; t = t.getSuperType()) {
                for (TypeElement element : ((ComplexType) t).getElements()) {
                    visit(entity, element.getType(), path);
                }
            }
            path.remove(path.size() - 1);
        }
    }

    /** @generated */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        if (baseClass == ElementContainer.class) {
            switch (derivedFeatureID) {
            case ERmodelPackage.ENTITY__ELEMENTS:
                return ERmodelPackage.ELEMENT_CONTAINER__ELEMENTS;
            default:
                return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /** @generated */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        if (baseClass == ElementContainer.class) {
            switch (baseFeatureID) {
            case ERmodelPackage.ELEMENT_CONTAINER__ELEMENTS:
                return ERmodelPackage.ENTITY__ELEMENTS;
            default:
                return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }
}
