package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.ecore.EFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.impl.ERmodelFactoryImpl;

/**
 * @generated
 */
public interface ERmodelFactory extends EFactory {

    /** @generated */
    ERmodelFactory eINSTANCE = ERmodelFactoryImpl.init();

    /** @generated */
    ModelContainer createModelContainer();

    /** @generated */
    Entity createEntity();

    /** @generated */
    Element createElement();

    /** @generated */
    SimpleType createSimpleType();

    /** @generated */
    ComplexType createComplexType();

    /** @generated */
    TypeElement createTypeElement();

    /** @generated */
    EntityContainer createEntityContainer();

    /** @generated */
    TypeContainer createTypeContainer();

    /** @generated */
    Facet createFacet();

    /** @generated */
    Annotation createAnnotation();

    /** @generated */
    ERmodelPackage getERmodelPackage();
}
