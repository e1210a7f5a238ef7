package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Facet;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * @generated
 */
public class ERmodelFactoryImpl extends EFactoryImpl implements ERmodelFactory {

    /** @generated */
    public static ERmodelFactory init() {
        try {
            ERmodelFactory theERmodelFactory = (ERmodelFactory) EPackage.Registry.INSTANCE
                    .getEFactory(ERmodelPackage.eNS_URI);
            if (theERmodelFactory != null) {
                return theERmodelFactory;
            }
        } catch (Exception exception) {
            EcorePlugin.INSTANCE.log(exception);
        }
        return new ERmodelFactoryImpl();
    }

    /** @generated */
    public ERmodelFactoryImpl() {
        super();
    }

    /** @generated */
    @Override
    public EObject create(EClass eClass) {
        switch (eClass.getClassifierID()) {
        case ERmodelPackage.MODEL_CONTAINER:
            return createModelContainer();
        case ERmodelPackage.ENTITY:
            return createEntity();
        case ERmodelPackage.ELEMENT:
            return createElement();
        case ERmodelPackage.TYPE:
            return new TypeImpl();
        case ERmodelPackage.SIMPLE_TYPE:
            return createSimpleType();
        case ERmodelPackage.COMPLEX_TYPE:
            return createComplexType();
        case ERmodelPackage.TYPE_ELEMENT:
            return createTypeElement();
        case ERmodelPackage.ENTITY_CONTAINER:
            return createEntityContainer();
        case ERmodelPackage.TYPE_CONTAINER:
            return createTypeContainer();
        case ERmodelPackage.FACET:
            return createFacet();
        case ERmodelPackage.ANNOTATION:
            return createAnnotation();
        case ERmodelPackage.ABSTRACT_XML_MODEL:
            return new AbstractXMLModelImpl();
        default:
            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /** @generated */
    @Override
    public Object createFromString(EDataType eDataType, String initialValue) {
        if (eDataType.getClassifierID() == ERmodelPackage.COMPOSITOR) {
            for (Compositor c : Compositor.values()) {
                if (c.getLiteral().equals(initialValue)) {
                    return c;
                }
            }
            throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return super.createFromString(eDataType, initialValue);
    }

    /** @generated */
    @Override
    public String convertToString(EDataType eDataType, Object instanceValue) {
        if (eDataType.getClassifierID() == ERmodelPackage.COMPOSITOR) {
            return instanceValue == null ? null : instanceValue.toString();
        }
        return super.convertToString(eDataType, instanceValue);
    }

    /** @generated */
    public ModelContainer createModelContainer() {
        return new ModelContainerImpl();
    }

    /** @generated */
    public Entity createEntity() {
        return new EntityImpl();
    }

    /** @generated */
    public Element createElement() {
        return new ElementImpl();
    }

    /** @generated */
    public SimpleType createSimpleType() {
        return new SimpleTypeImpl();
    }

    /** @generated */
    public ComplexType createComplexType() {
        return new ComplexTypeImpl();
    }

    /** @generated */
    public TypeElement createTypeElement() {
        return new TypeElementImpl();
    }

    /** @generated */
    public EntityContainer createEntityContainer() {
        return new EntityContainerImpl();
    }

    /** @generated */
    public TypeContainer createTypeContainer() {
        return new TypeContainerImpl();
    }

    /** @generated */
    public Facet createFacet() {
        return new FacetImpl();
    }

    /** @generated */
    public Annotation createAnnotation() {
        return new AnnotationImpl();
    }

    /** @generated */
    public ERmodelPackage getERmodelPackage() {
        return (ERmodelPackage) getEPackage();
    }
}
