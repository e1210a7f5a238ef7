/*
 * Implements an element with a plain, non-containment reference to its parent container, kept
 * apart from the EMF container that a containment list sets. getParent resolves the reference when
 * it is a proxy, and basicGetParent returns it as stored. The reflective methods route the parent
 * id to these and pass every other id to the superclass.
 */
package org.talend.mdm.form.model.mdmform.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformPackage;

/**
 * An implementation of the model object '<em><b>Layout Element</b></em>'.
 */
public class LayoutElementImpl extends EObjectImpl implements LayoutElement {

    protected LayoutContainer parent;

    protected LayoutElementImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return MdmformPackage.Literals.LAYOUT_ELEMENT;
    }

    @Override
    public LayoutContainer getParent() {
        // A proxy stands for an object not loaded yet; resolving it replaces the field, so later
        // calls return the real object.
        if (parent != null && parent.eIsProxy()) {
            InternalEObject oldParent = (InternalEObject) parent;
            parent = (LayoutContainer) eResolveProxy(oldParent);
            // A RESOLVE notification goes out only when resolution gave a different object and
            // listeners are attached.
            if (parent != oldParent && eNotificationRequired()) {
                eNotify(new ENotificationImpl(this, Notification.RESOLVE, MdmformPackage.LAYOUT_ELEMENT__PARENT, oldParent, parent));
            }
        }
        return parent;
    }

    public LayoutContainer basicGetParent() {
        return parent;
    }

    @Override
    public void setParent(LayoutContainer newParent) {
        LayoutContainer oldParent = parent;
        parent = newParent;
        // Listeners get a SET notification carrying the old and new parent, even when both are the
        // same.
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.LAYOUT_ELEMENT__PARENT, oldParent, parent));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        if (featureID == MdmformPackage.LAYOUT_ELEMENT__PARENT) {
            // Reflective callers asking for no resolution get the stored value, which may still be
            // a proxy.
            return resolve ? getParent() : basicGetParent();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        if (featureID == MdmformPackage.LAYOUT_ELEMENT__PARENT) {
            setParent((LayoutContainer) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        if (featureID == MdmformPackage.LAYOUT_ELEMENT__PARENT) {
            // Unsetting means null, which makes eIsSet report false.
            setParent((LayoutContainer) null);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        if (featureID == MdmformPackage.LAYOUT_ELEMENT__PARENT) {
            return parent != null;
        }
        return super.eIsSet(featureID);
    }

} // LayoutElementImpl
