package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * @generated
 */
public class ComplexTypeImpl extends TypeImpl implements ComplexType {

    /** @generated */
    protected ComplexTypeImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.COMPLEX_TYPE;
    }

    /** @generated */
    @Override
    public boolean isAnonymous() {
        return (Boolean) eGet(ERmodelPackage.Literals.COMPLEX_TYPE__ANONYMOUS, true);
    }

    /** @generated */
    public void setAnonymous(boolean newAnonymous) {
        eSet(ERmodelPackage.Literals.COMPLEX_TYPE__ANONYMOUS, newAnonymous);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<TypeElement> getElements() {
        return (EList<TypeElement>) eGet(ERmodelPackage.Literals.COMPLEX_TYPE__ELEMENTS, true);
    }

    /** @generated */
    @SuppressWarnings("unchecked")
    public EList<Annotation> getAnnotations() {
        return (EList<Annotation>) eGet(ERmodelPackage.Literals.COMPLEX_TYPE__ANNOTATIONS, true);
    }

    /** @generated */
    public boolean isAbstract() {
        return (Boolean) eGet(ERmodelPackage.Literals.COMPLEX_TYPE__ABSTRACT, true);
    }

    /** @generated */
    public void setAbstract(boolean newAbstract) {
        eSet(ERmodelPackage.Literals.COMPLEX_TYPE__ABSTRACT, newAbstract);
    }

    /** @generated */
    public Compositor getCompositor() {
        return (Compositor) eGet(ERmodelPackage.Literals.COMPLEX_TYPE__COMPOSITOR, true);
    }

    /** @generated */
    public void setCompositor(Compositor newCompositor) {
        eSet(ERmodelPackage.Literals.COMPLEX_TYPE__COMPOSITOR, newCompositor);
    }

    /** @generated */
    public boolean isBlank() {
        return (Boolean) eGet(ERmodelPackage.Literals.COMPLEX_TYPE__BLANK, true);
    }

    /** @generated */
    public void setBlank(boolean newBlank) {
        eSet(ERmodelPackage.Literals.COMPLEX_TYPE__BLANK, newBlank);
    }

    /** @generated NOT */
    public TypeElement getElement(String name) {
        for (TypeElement element : getElements()) {
            if (name != null && name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    /**
     * The element of this type, or of its super types, that mirrors an XSD component.
     *
     * @generated NOT
     */
    public TypeElement getElement(XSDConcreteComponent xsdElement) {
        for (TypeElement element : getElements()) {
            if (xsdElement != null && xsdElement.equals(element.getXsdElement())) {
                return element;
            }
        }
        return getSuperType() instanceof ComplexType ? ((ComplexType) getSuperType()).getElement(xsdElement) : null;
    }
}
