package org.talend.mdm.datamodel.ereditor.ermodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDNamedComponent;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;

/**
 * An implementation of the model object '<em><b>Abstract Model</b></em>' (features kept reflectively).
 *
 * @generated
 */
public abstract class AbstractModelImpl extends MinimalEObjectImpl.Container implements AbstractModel {

    /** @generated */
    protected AbstractModelImpl() {
        super();
    }

    /** @generated */
    @Override
    protected EClass eStaticClass() {
        return ERmodelPackage.Literals.ABSTRACT_MODEL;
    }

    /** @generated */
    @Override
    protected int eStaticFeatureCount() {
        return 0;
    }

    /** @generated */
    public String getName() {
        return (String) eGet(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME, true);
    }

    /**
     * The name goes to the named XSD component as well, so that a rename reaches the data model; it goes there first,
     * so the sync that hears of the rename writes the new name into the components referring to it.
     *
     * @generated NOT
     */
    public void setName(String newName) {
        XSDConcreteComponent xsd = getXsdElement();
        if (xsd instanceof XSDNamedComponent && newName != null && !newName.equals(((XSDNamedComponent) xsd).getName())) {
            ((XSDNamedComponent) xsd).setName(newName);
        }
        super.eSet(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME, newName);
    }

    /**
     * A name set reflectively (the property sheet's set command, an undo) goes through {@link #setName(String)}.
     *
     * @generated NOT
     */
    @Override
    public void eSet(EStructuralFeature feature, Object newValue) {
        if (feature == ERmodelPackage.Literals.ABSTRACT_MODEL__NAME) {
            setName((String) newValue);
        } else {
            super.eSet(feature, newValue);
        }
    }

    /** @generated */
    public XSDConcreteComponent getXsdElement() {
        return (XSDConcreteComponent) eGet(ERmodelPackage.Literals.ABSTRACT_MODEL__XSD_ELEMENT, true);
    }

    /** @generated */
    public void setXsdElement(XSDConcreteComponent newXsdElement) {
        eSet(ERmodelPackage.Literals.ABSTRACT_MODEL__XSD_ELEMENT, newXsdElement);
    }

    /** @generated */
    @Override
    public String toString() {
        return eClass().getName() + " (name: " + getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
