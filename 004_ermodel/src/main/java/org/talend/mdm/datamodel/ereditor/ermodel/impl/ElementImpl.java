package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDTypeDefinition;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.IReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.util.ERmodelXSDUtil;

/**
 * @generated
 */
public class ElementImpl extends AbstractModelImpl implements Element {

    /** @generated */
    protected ElementImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.ELEMENT;
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Element> getElements() {
        return (EList<Element>) eGet(ERmodelPackage.Literals.ELEMENT_CONTAINER__ELEMENTS, true);
    }

    /** @generated */
    public Entity getReference() {
        return (Entity) eGet(ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE, true);
    }

    /** @generated */
    public void setReference(Entity newReference) {
        eSet(ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE, newReference);
    }

    /** @generated */
    public Entity getRefFKEntity() {
        return (Entity) eGet(ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY, true);
    }

    /**
     * The foreign key element belongs to the foreign key entity: without the entity, or with another one, the
     * element is cleared.
     *
     * @generated NOT
     */
    public void setRefFKEntity(Entity newRefFKEntity) {
        eSet(ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY, newRefFKEntity);
        Element element = getRefFKElement();
        if (element != null && (newRefFKEntity == null || element.getEntity() != newRefFKEntity)) {
            setRefFKElement(null);
        }
    }

    /** @generated */
    public Element getRefFKElement() {
        return (Element) eGet(ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT, true);
    }

    /** @generated */
    public void setRefFKElement(Element newRefFKElement) {
        eSet(ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT, newRefFKElement);
    }

    /** @generated */
    public Type getType() {
        return (Type) eGet(ERmodelPackage.Literals.ELEMENT__TYPE, true);
    }

    /**
     * The type also lists this element among the models that refer to it; a named type becomes the type of the
     * XSD element declaration.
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
        eSet(ERmodelPackage.Literals.ELEMENT__TYPE, newType);
        if (getXsdElement() instanceof XSDElementDeclaration && newType != null && !newType.isAnonymous()
                && newType.getXsdElement() instanceof XSDTypeDefinition) {
            XSDElementDeclaration declaration = (XSDElementDeclaration) getXsdElement();
            if (declaration.getTypeDefinition() != newType.getXsdElement()) {
                declaration.setTypeDefinition((XSDTypeDefinition) newType.getXsdElement());
            }
        }
    }

    /** @generated */
    public boolean isKey() {
        return (Boolean) eGet(ERmodelPackage.Literals.ELEMENT__KEY, true);
    }

    /** @generated */
    public void setKey(boolean newKey) {
        eSet(ERmodelPackage.Literals.ELEMENT__KEY, newKey);
    }

    /** @generated */
    public ElementContainer getContainer() {
        return (ElementContainer) eGet(ERmodelPackage.Literals.ELEMENT__CONTAINER, true);
    }

    /** @generated */
    public void setContainer(ElementContainer newContainer) {
        eSet(ERmodelPackage.Literals.ELEMENT__CONTAINER, newContainer);
    }

    /**
     * The type whose content declares this element: the type of the containing entity or element.
     *
     * @generated NOT
     */
    public Type getContainerType() {
        ElementContainer container = getContainer();
        if (container instanceof Entity) {
            return ((Entity) container).getType();
        }
        return container instanceof Element ? ((Element) container).getType() : null;
    }

    /** @generated */
    public int getMinOccurs() {
        return (Integer) eGet(ERmodelPackage.Literals.ELEMENT__MIN_OCCURS, true);
    }

    /** @generated NOT */
    public void setMinOccurs(int newMinOccurs) {
        eSet(ERmodelPackage.Literals.ELEMENT__MIN_OCCURS, newMinOccurs);
        XSDParticle particle = particle();
        if (particle != null && particle.getMinOccurs() != newMinOccurs) {
            particle.setMinOccurs(newMinOccurs);
        }
    }

    /** @generated */
    public int getMaxOccurs() {
        return (Integer) eGet(ERmodelPackage.Literals.ELEMENT__MAX_OCCURS, true);
    }

    /** @generated NOT */
    public void setMaxOccurs(int newMaxOccurs) {
        eSet(ERmodelPackage.Literals.ELEMENT__MAX_OCCURS, newMaxOccurs);
        XSDParticle particle = particle();
        if (particle != null && particle.getMaxOccurs() != newMaxOccurs) {
            particle.setMaxOccurs(newMaxOccurs);
        }
    }

    private XSDParticle particle() {
        XSDConcreteComponent xsd = getXsdElement();
        return xsd != null && xsd.getContainer() instanceof XSDParticle ? (XSDParticle) xsd.getContainer() : null;
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Annotation> getAnnotations() {
        return (EList<Annotation>) eGet(ERmodelPackage.Literals.ELEMENT__ANNOTATIONS, true);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<IFKReferEntityModel> getRefFKModels() {
        return (EList<IFKReferEntityModel>) eGet(ERmodelPackage.Literals.ELEMENT__REF_FK_MODELS, true);
    }

    /** @generated NOT */
    public Element getElement(String name) {
        return ERmodelXSDUtil.getElement(getElements(), name);
    }

    /** @generated NOT */
    public Element getElement(XSDConcreteComponent xsdElement) {
        return ERmodelXSDUtil.getElement(getElements(), xsdElement);
    }

    /**
     * The path from the entity, e.g. "Product/Price/Amount".
     *
     * @generated NOT
     */
    public String getPath() {
        ElementContainer container = getContainer();
        return container == null ? getName() : container.getPath() + "/" + getName(); //$NON-NLS-1$
    }

    /** @generated NOT */
    public void refreshElements() {
        ERmodelXSDUtil.refreshElements(this);
    }

    /** @generated NOT */
    public Entity getEntity() {
        for (EObject o = getContainer(); o != null; o = o.eContainer()) {
            if (o instanceof Entity) {
                return (Entity) o;
            }
        }
        return null;
    }

    /** @generated NOT */
    public void refreshAttributes() {
        ERmodelXSDUtil.refreshAttributes(this);
    }

    /** @generated */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        if (baseClass == ElementContainer.class) {
            switch (derivedFeatureID) {
            case ERmodelPackage.ELEMENT__ELEMENTS:
                return ERmodelPackage.ELEMENT_CONTAINER__ELEMENTS;
            default:
                return -1;
            }
        }
        if (baseClass == IReferEntityModel.class) {
            switch (derivedFeatureID) {
            case ERmodelPackage.ELEMENT__REFERENCE:
                return ERmodelPackage.IREFER_ENTITY_MODEL__REFERENCE;
            default:
                return -1;
            }
        }
        if (baseClass == IFKReferEntityModel.class) {
            switch (derivedFeatureID) {
            case ERmodelPackage.ELEMENT__REF_FK_ENTITY:
                return ERmodelPackage.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY;
            case ERmodelPackage.ELEMENT__REF_FK_ELEMENT:
                return ERmodelPackage.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT;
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
                return ERmodelPackage.ELEMENT__ELEMENTS;
            default:
                return -1;
            }
        }
        if (baseClass == IReferEntityModel.class) {
            switch (baseFeatureID) {
            case ERmodelPackage.IREFER_ENTITY_MODEL__REFERENCE:
                return ERmodelPackage.ELEMENT__REFERENCE;
            default:
                return -1;
            }
        }
        if (baseClass == IFKReferEntityModel.class) {
            switch (baseFeatureID) {
            case ERmodelPackage.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY:
                return ERmodelPackage.ELEMENT__REF_FK_ENTITY;
            case ERmodelPackage.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT:
                return ERmodelPackage.ELEMENT__REF_FK_ELEMENT;
            default:
                return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }
}
