/*
 * Implements a container whose children are held in a containment list, so adding an element makes
 * this object its EMF container and takes it out of any previous one. The list is made on first
 * use by getChildren. The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove each handle
 * only the children feature and pass every other id to the superclass.
 */
package org.talend.mdm.form.model.mdmform.impl;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformPackage;

/**
 * An implementation of the model object '<em><b>Layout Container</b></em>'.
 */
public class LayoutContainerImpl extends EObjectImpl implements LayoutContainer {

    /**
     * Stays null until getChildren is called; eIsSet reads it directly so that a check does not
     * create the list.
     */
    protected EList<LayoutElement> children;

    protected LayoutContainerImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return MdmformPackage.Literals.LAYOUT_CONTAINER;
    }

    @Override
    public EList<LayoutElement> getChildren() {
        if (children == null) {
            children = new EObjectContainmentEList<LayoutElement>(LayoutElement.class, this,
                    eDerivedStructuralFeatureID(MdmformPackage.LAYOUT_CONTAINER__CHILDREN, LayoutContainer.class));
        }
        return children;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        if (featureID == eDerivedStructuralFeatureID(MdmformPackage.LAYOUT_CONTAINER__CHILDREN, LayoutContainer.class)) {
            // Called when a child leaves this container from the other end, as when it is added to
            // another container's list; basicRemove drops it here without notifying back.
            return ((InternalEList<?>) getChildren()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        if (featureID == MdmformPackage.LAYOUT_CONTAINER__CHILDREN) {
            return getChildren();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        if (featureID == MdmformPackage.LAYOUT_CONTAINER__CHILDREN) {
            // Replaces the whole content: clearing first releases the old children before the new
            // collection is added.
            getChildren().clear();
            getChildren().addAll((Collection<? extends LayoutElement>) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        if (featureID == MdmformPackage.LAYOUT_CONTAINER__CHILDREN) {
            getChildren().clear();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        if (featureID == MdmformPackage.LAYOUT_CONTAINER__CHILDREN) {
            // An empty list counts as unset, the same as a list never made.
            return children != null && !children.isEmpty();
        }
        return super.eIsSet(featureID);
    }

} // LayoutContainerImpl
