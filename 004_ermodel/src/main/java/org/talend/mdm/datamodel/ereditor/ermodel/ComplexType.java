package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.EList;

/**
 * @model
 * @generated
 */
public interface ComplexType extends Type, TypeElementContainer {

    /** @generated */
    void setAnonymous(boolean value);

    /** @generated */
    EList<TypeElement> getElements();

    /** @generated */
    EList<Annotation> getAnnotations();

    /** @generated */
    boolean isAbstract();

    /** @generated */
    void setAbstract(boolean value);

    /** @generated */
    Compositor getCompositor();

    /** @generated */
    void setCompositor(Compositor value);

    /** @generated */
    boolean isBlank();

    /** @generated */
    void setBlank(boolean value);
}
