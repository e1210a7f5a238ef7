package org.talend.mdm.form.model.mdmform.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.ModelElement;

/**
 * An implementation of the model object '<em><b>Model Element</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.ModelElementImpl#getMinOccurs <em>Min Occurs</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.ModelElementImpl#getMaxOccurs <em>Max Occurs</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.ModelElementImpl#isKey <em>Key</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.ModelElementImpl#getType <em>Type</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.ModelElementImpl#getXpath <em>Xpath</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.ModelElementImpl#getLabel <em>Label</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.ModelElementImpl#isCanMove <em>Can Move</em>}</li>
 * </ul>
 * </p>
 */
public class ModelElementImpl extends LayoutElementImpl implements
        ModelElement {
    /**
     * The default value of the '{@link #getMinOccurs() <em>Min Occurs</em>}' attribute.
     * @see #getMinOccurs()
     */
    protected static final int MIN_OCCURS_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getMinOccurs() <em>Min Occurs</em>}' attribute.
     * @see #getMinOccurs()
     */
    protected int minOccurs = MIN_OCCURS_EDEFAULT;

    /**
     * The default value of the '{@link #getMaxOccurs() <em>Max Occurs</em>}' attribute.
     * @see #getMaxOccurs()
     */
    protected static final int MAX_OCCURS_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getMaxOccurs() <em>Max Occurs</em>}' attribute.
     * @see #getMaxOccurs()
     */
    protected int maxOccurs = MAX_OCCURS_EDEFAULT;

    /**
     * The default value of the '{@link #isKey() <em>Key</em>}' attribute.
     * @see #isKey()
     */
    protected static final boolean KEY_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isKey() <em>Key</em>}' attribute.
     * @see #isKey()
     */
    protected boolean key = KEY_EDEFAULT;

    /**
     * The default value of the '{@link #getType() <em>Type</em>}' attribute.
     * @see #getType()
     */
    protected static final String TYPE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
     * @see #getType()
     */
    protected String type = TYPE_EDEFAULT;

    /**
     * The default value of the '{@link #getXpath() <em>Xpath</em>}' attribute.
     * @see #getXpath()
     */
    protected static final String XPATH_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getXpath() <em>Xpath</em>}' attribute.
     * @see #getXpath()
     */
    protected String xpath = XPATH_EDEFAULT;

    /**
     * The default value of the '{@link #getLabel() <em>Label</em>}' attribute.
     * @see #getLabel()
     */
    protected static final String LABEL_EDEFAULT = "Label";

    /**
     * The cached value of the '{@link #getLabel() <em>Label</em>}' attribute.
     * @see #getLabel()
     */
    protected String label = LABEL_EDEFAULT;

    /**
     * The default value of the '{@link #isCanMove() <em>Can Move</em>}' attribute.
     * @see #isCanMove()
     */
    protected static final boolean CAN_MOVE_EDEFAULT = true;

    /**
     * The cached value of the '{@link #isCanMove() <em>Can Move</em>}' attribute.
     * @see #isCanMove()
     */
    protected boolean canMove = CAN_MOVE_EDEFAULT;

    /**
     * The constructor is protected, so instances come from the factory or from subclasses.
     */
    protected ModelElementImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // This ties the object to the MODEL_ELEMENT class, whose feature IDs the reflective
        // methods below switch on.
        return MdmformPackage.Literals.MODEL_ELEMENT;
    }

    @Override
    public int getMinOccurs() {
        return minOccurs;
    }

    @Override
    public void setMinOccurs(int newMinOccurs) {
        // Setters assign first and notify afterwards, even when the new value equals the old one.
        // Listeners may therefore receive SET notifications whose old and new values are equal.
        int oldMinOccurs = minOccurs;
        minOccurs = newMinOccurs;
        // A notification object is built only when some adapter is listening, so objects without
        // listeners allocate nothing here.
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.MODEL_ELEMENT__MIN_OCCURS, oldMinOccurs, minOccurs));
        }
    }

    @Override
    public int getMaxOccurs() {
        return maxOccurs;
    }

    @Override
    public void setMaxOccurs(int newMaxOccurs) {
        int oldMaxOccurs = maxOccurs;
        maxOccurs = newMaxOccurs;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.MODEL_ELEMENT__MAX_OCCURS, oldMaxOccurs, maxOccurs));
        }
    }

    @Override
    public boolean isKey() {
        return key;
    }

    @Override
    public void setKey(boolean newKey) {
        boolean oldKey = key;
        key = newKey;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.MODEL_ELEMENT__KEY, oldKey, key));
        }
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String newType) {
        String oldType = type;
        type = newType;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.MODEL_ELEMENT__TYPE, oldType, type));
        }
    }

    @Override
    public String getXpath() {
        return xpath;
    }

    @Override
    public void setXpath(String newXpath) {
        String oldXpath = xpath;
        xpath = newXpath;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.MODEL_ELEMENT__XPATH, oldXpath, xpath));
        }
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String newLabel) {
        String oldLabel = label;
        label = newLabel;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.MODEL_ELEMENT__LABEL, oldLabel, label));
        }
    }

    @Override
    public boolean isCanMove() {
        return canMove;
    }

    @Override
    public void setCanMove(boolean newCanMove) {
        boolean oldCanMove = canMove;
        canMove = newCanMove;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.MODEL_ELEMENT__CAN_MOVE, oldCanMove, canMove));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // Primitive values are returned boxed. IDs not listed here fall through to the superclass,
        // which handles the inherited features.
        switch (featureID) {
            case MdmformPackage.MODEL_ELEMENT__MIN_OCCURS:
                return getMinOccurs();
            case MdmformPackage.MODEL_ELEMENT__MAX_OCCURS:
                return getMaxOccurs();
            case MdmformPackage.MODEL_ELEMENT__KEY:
                return isKey();
            case MdmformPackage.MODEL_ELEMENT__TYPE:
                return getType();
            case MdmformPackage.MODEL_ELEMENT__XPATH:
                return getXpath();
            case MdmformPackage.MODEL_ELEMENT__LABEL:
                return getLabel();
            case MdmformPackage.MODEL_ELEMENT__CAN_MOVE:
                return isCanMove();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case MdmformPackage.MODEL_ELEMENT__MIN_OCCURS:
                // Each cast unboxes the argument. A null value for an int or boolean feature
                // throws NullPointerException, and a value of the wrong type throws
                // ClassCastException.
                setMinOccurs((Integer)newValue);
                return;
            case MdmformPackage.MODEL_ELEMENT__MAX_OCCURS:
                setMaxOccurs((Integer)newValue);
                return;
            case MdmformPackage.MODEL_ELEMENT__KEY:
                setKey((Boolean)newValue);
                return;
            case MdmformPackage.MODEL_ELEMENT__TYPE:
                setType((String)newValue);
                return;
            case MdmformPackage.MODEL_ELEMENT__XPATH:
                setXpath((String)newValue);
                return;
            case MdmformPackage.MODEL_ELEMENT__LABEL:
                setLabel((String)newValue);
                return;
            case MdmformPackage.MODEL_ELEMENT__CAN_MOVE:
                setCanMove((Boolean)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case MdmformPackage.MODEL_ELEMENT__MIN_OCCURS:
                // Unset goes through the setters, so listeners see the reset to the default as an
                // ordinary SET notification.
                setMinOccurs(MIN_OCCURS_EDEFAULT);
                return;
            case MdmformPackage.MODEL_ELEMENT__MAX_OCCURS:
                setMaxOccurs(MAX_OCCURS_EDEFAULT);
                return;
            case MdmformPackage.MODEL_ELEMENT__KEY:
                setKey(KEY_EDEFAULT);
                return;
            case MdmformPackage.MODEL_ELEMENT__TYPE:
                setType(TYPE_EDEFAULT);
                return;
            case MdmformPackage.MODEL_ELEMENT__XPATH:
                setXpath(XPATH_EDEFAULT);
                return;
            case MdmformPackage.MODEL_ELEMENT__LABEL:
                setLabel(LABEL_EDEFAULT);
                return;
            case MdmformPackage.MODEL_ELEMENT__CAN_MOVE:
                setCanMove(CAN_MOVE_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case MdmformPackage.MODEL_ELEMENT__MIN_OCCURS:
                // A feature counts as set only when it differs from its default. A value
                // explicitly set to the default, such as minOccurs 0, label "Label" or canMove
                // true, therefore reads as unset, and serializers that honour eIsSet skip it.
                return minOccurs != MIN_OCCURS_EDEFAULT;
            case MdmformPackage.MODEL_ELEMENT__MAX_OCCURS:
                return maxOccurs != MAX_OCCURS_EDEFAULT;
            case MdmformPackage.MODEL_ELEMENT__KEY:
                return key != KEY_EDEFAULT;
            case MdmformPackage.MODEL_ELEMENT__TYPE:
                // The null check on the default avoids calling equals on null. With a null
                // default, any non-null value, an empty string included, counts as set.
                return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
            case MdmformPackage.MODEL_ELEMENT__XPATH:
                return XPATH_EDEFAULT == null ? xpath != null : !XPATH_EDEFAULT.equals(xpath);
            case MdmformPackage.MODEL_ELEMENT__LABEL:
                return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
            case MdmformPackage.MODEL_ELEMENT__CAN_MOVE:
                return canMove != CAN_MOVE_EDEFAULT;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy has no loaded state, so only the superclass form, which shows the proxy URI, is
        // printed.
        if (eIsProxy()) return super.toString();

        // The attributes are appended to the superclass text. A fresh instance ends in
        // "(minOccurs: 0, maxOccurs: 0, key: false, type: null, xpath: null, label: Label,
        // canMove: true)".
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (minOccurs: ");
        result.append(minOccurs);
        result.append(", maxOccurs: ");
        result.append(maxOccurs);
        result.append(", key: ");
        result.append(key);
        result.append(", type: ");
        result.append(type);
        result.append(", xpath: ");
        result.append(xpath);
        result.append(", label: ");
        result.append(label);
        result.append(", canMove: ");
        result.append(canMove);
        result.append(')');
        return result.toString();
    }

} //ModelElementImpl
