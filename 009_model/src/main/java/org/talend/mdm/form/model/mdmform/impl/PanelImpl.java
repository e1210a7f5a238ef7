/*
 * Implements the Panel form element, which MdmformPackageImpl gives two supertypes,
 * LayoutContainer and ModelElement. Java allows only one superclass, so this class extends
 * LayoutContainerImpl for the container side. It keeps its own copies of the LayoutElement parent
 * reference and the seven ModelElement attributes, plus its own style attribute. Typed getters and
 * setters hold these values and send EMF change notifications, while eGet, eSet, eUnset and eIsSet
 * reach the same fields by PANEL__ feature ID and pass any other ID to the superclass. The two
 * ID-mapping methods near the end translate between Panel IDs and supertype IDs, so code that
 * addresses a feature through ModelElement or LayoutElement still lands on these fields.
 */
package org.talend.mdm.form.model.mdmform.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;

/**
 * An implementation of the model object '<em><b>Panel</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#getParent <em>Parent</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#getMinOccurs <em>Min Occurs</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#getMaxOccurs <em>Max Occurs</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#isKey <em>Key</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#getType <em>Type</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#getXpath <em>Xpath</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#getLabel <em>Label</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#isCanMove <em>Can Move</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.mdmform.impl.PanelImpl#getStyle <em>Style</em>}</li>
 * </ul>
 * </p>
 */
public class PanelImpl extends LayoutContainerImpl implements Panel {
    /**
     * The cached value of the '{@link #getParent() <em>Parent</em>}' reference.
     * @see #getParent()
     */
    protected LayoutContainer parent;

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
     * The default value of the '{@link #getStyle() <em>Style</em>}' attribute.
     * @see #getStyle()
     */
    protected static final String STYLE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getStyle() <em>Style</em>}' attribute.
     * @see #getStyle()
     */
    protected String style = STYLE_EDEFAULT;

    /**
     * Field initializers supply the defaults, so a new panel has label "Label", canMove true,
     * minOccurs and maxOccurs 0, key false, and a null type, xpath, style and parent.
     */
    protected PanelImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF treats this as the panel's static EClass, and the PANEL__ feature IDs used in the
        // reflective switches below are numbered against it.
        return MdmformPackage.Literals.PANEL;
    }

    @Override
    public LayoutContainer getParent() {
        // The parent reference is declared with proxy resolution in the package, so a parent
        // loaded as a proxy is replaced on first access by the object eResolveProxy returns. The
        // field then keeps the resolved object for later calls.
        if (parent != null && parent.eIsProxy()) {
            InternalEObject oldParent = (InternalEObject) parent;
            parent = (LayoutContainer) eResolveProxy(oldParent);
            // A RESOLVE notification goes out only when resolution produced a different object;
            // when the same object comes back, nothing is sent.
            if (parent != oldParent) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, MdmformPackage.PANEL__PARENT, oldParent, parent));
                }
            }
        }
        return parent;
    }

    /**
     * Returns the parent without resolving a proxy.
     */
    public LayoutContainer basicGetParent() {
        // eGet calls this when resolve is false, so the result may still be an unresolved proxy.
        return parent;
    }

    @Override
    public void setParent(LayoutContainer newParent) {
        // Only the reference is stored. In the package, parent is declared without an opposite to
        // the container's children list, so neither the old nor the new container's children are
        // changed here.
        LayoutContainer oldParent = parent;
        parent = newParent;
        // The notification is sent whenever listeners are attached, even if the new value equals
        // the old one. The eNotificationRequired check avoids building the notification object
        // when there are no listeners; the setters below follow the same pattern.
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__PARENT, oldParent, parent));
        }
    }

    @Override
    public int getMinOccurs() {
        return minOccurs;
    }

    @Override
    public void setMinOccurs(int newMinOccurs) {
        // Any int is stored as given, and the setter does not compare it with maxOccurs.
        int oldMinOccurs = minOccurs;
        minOccurs = newMinOccurs;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__MIN_OCCURS, oldMinOccurs, minOccurs));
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
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__MAX_OCCURS, oldMaxOccurs, maxOccurs));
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
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__KEY, oldKey, key));
        }
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String newType) {
        // Null is accepted and matches the default, so setting null makes eIsSet report this
        // feature unset again.
        String oldType = type;
        type = newType;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__TYPE, oldType, type));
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
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__XPATH, oldXpath, xpath));
        }
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String newLabel) {
        // Passing null stores null and does not restore "Label"; only eUnset puts the default
        // back.
        String oldLabel = label;
        label = newLabel;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__LABEL, oldLabel, label));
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
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__CAN_MOVE, oldCanMove, canMove));
        }
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String newStyle) {
        // Style is the one feature Panel adds of its own, so it has no ModelElement or
        // LayoutElement counterpart in the ID-mapping methods.
        String oldStyle = style;
        style = newStyle;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, MdmformPackage.PANEL__STYLE, oldStyle, style));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // Primitive values come back boxed; for example, a minOccurs of 3 is returned as Integer
        // 3. Any ID not listed here goes to LayoutContainerImpl.
        switch (featureID) {
            case MdmformPackage.PANEL__PARENT:
                // When resolve is true, a proxy parent is resolved through getParent; when false,
                // the stored reference is returned unchanged.
                if (resolve) return getParent();
                return basicGetParent();
            case MdmformPackage.PANEL__MIN_OCCURS:
                return getMinOccurs();
            case MdmformPackage.PANEL__MAX_OCCURS:
                return getMaxOccurs();
            case MdmformPackage.PANEL__KEY:
                return isKey();
            case MdmformPackage.PANEL__TYPE:
                return getType();
            case MdmformPackage.PANEL__XPATH:
                return getXpath();
            case MdmformPackage.PANEL__LABEL:
                return getLabel();
            case MdmformPackage.PANEL__CAN_MOVE:
                return isCanMove();
            case MdmformPackage.PANEL__STYLE:
                return getStyle();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        // The casts assume the value matches the feature type. For the int and boolean features, a
        // null or wrongly typed value throws NullPointerException or ClassCastException before any
        // field changes.
        switch (featureID) {
            case MdmformPackage.PANEL__PARENT:
                setParent((LayoutContainer)newValue);
                return;
            case MdmformPackage.PANEL__MIN_OCCURS:
                setMinOccurs((Integer)newValue);
                return;
            case MdmformPackage.PANEL__MAX_OCCURS:
                setMaxOccurs((Integer)newValue);
                return;
            case MdmformPackage.PANEL__KEY:
                setKey((Boolean)newValue);
                return;
            case MdmformPackage.PANEL__TYPE:
                setType((String)newValue);
                return;
            case MdmformPackage.PANEL__XPATH:
                setXpath((String)newValue);
                return;
            case MdmformPackage.PANEL__LABEL:
                setLabel((String)newValue);
                return;
            case MdmformPackage.PANEL__CAN_MOVE:
                setCanMove((Boolean)newValue);
                return;
            case MdmformPackage.PANEL__STYLE:
                setStyle((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case MdmformPackage.PANEL__PARENT:
                // Each feature goes back to its default through its own setter, so listeners still
                // get a SET notification; for parent the default is null.
                setParent((LayoutContainer)null);
                return;
            case MdmformPackage.PANEL__MIN_OCCURS:
                setMinOccurs(MIN_OCCURS_EDEFAULT);
                return;
            case MdmformPackage.PANEL__MAX_OCCURS:
                setMaxOccurs(MAX_OCCURS_EDEFAULT);
                return;
            case MdmformPackage.PANEL__KEY:
                setKey(KEY_EDEFAULT);
                return;
            case MdmformPackage.PANEL__TYPE:
                setType(TYPE_EDEFAULT);
                return;
            case MdmformPackage.PANEL__XPATH:
                setXpath(XPATH_EDEFAULT);
                return;
            case MdmformPackage.PANEL__LABEL:
                setLabel(LABEL_EDEFAULT);
                return;
            case MdmformPackage.PANEL__CAN_MOVE:
                setCanMove(CAN_MOVE_EDEFAULT);
                return;
            case MdmformPackage.PANEL__STYLE:
                setStyle(STYLE_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        // A feature counts as set only when its value differs from its default, not when a setter
        // was called. For example, setLabel("Label") leaves label reported as unset, while
        // setLabel(null) reports it as set because the default is not null.
        switch (featureID) {
            case MdmformPackage.PANEL__PARENT:
                // This checks the stored field without resolving it, so an unresolved proxy parent
                // still counts as set.
                return parent != null;
            case MdmformPackage.PANEL__MIN_OCCURS:
                return minOccurs != MIN_OCCURS_EDEFAULT;
            case MdmformPackage.PANEL__MAX_OCCURS:
                return maxOccurs != MAX_OCCURS_EDEFAULT;
            case MdmformPackage.PANEL__KEY:
                return key != KEY_EDEFAULT;
            case MdmformPackage.PANEL__TYPE:
                return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
            case MdmformPackage.PANEL__XPATH:
                return XPATH_EDEFAULT == null ? xpath != null : !XPATH_EDEFAULT.equals(xpath);
            case MdmformPackage.PANEL__LABEL:
                return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
            case MdmformPackage.PANEL__CAN_MOVE:
                return canMove != CAN_MOVE_EDEFAULT;
            case MdmformPackage.PANEL__STYLE:
                return STYLE_EDEFAULT == null ? style != null : !STYLE_EDEFAULT.equals(style);
        }
        return super.eIsSet(featureID);
    }

    /**
     * Maps a Panel feature ID to the matching feature ID of the
     * LayoutElement or ModelElement supertype.
     */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        // EMF calls this when a Panel feature ID must be given in a supertype's numbering. For
        // example, PANEL__LABEL asked for ModelElement yields MODEL_ELEMENT__LABEL, while
        // PANEL__STYLE has no counterpart and falls to -1.
        if (baseClass == LayoutElement.class) {
            switch (derivedFeatureID) {
                case MdmformPackage.PANEL__PARENT: return MdmformPackage.LAYOUT_ELEMENT__PARENT;
                default: return -1;
            }
        }
        if (baseClass == ModelElement.class) {
            switch (derivedFeatureID) {
                case MdmformPackage.PANEL__MIN_OCCURS: return MdmformPackage.MODEL_ELEMENT__MIN_OCCURS;
                case MdmformPackage.PANEL__MAX_OCCURS: return MdmformPackage.MODEL_ELEMENT__MAX_OCCURS;
                case MdmformPackage.PANEL__KEY: return MdmformPackage.MODEL_ELEMENT__KEY;
                case MdmformPackage.PANEL__TYPE: return MdmformPackage.MODEL_ELEMENT__TYPE;
                case MdmformPackage.PANEL__XPATH: return MdmformPackage.MODEL_ELEMENT__XPATH;
                case MdmformPackage.PANEL__LABEL: return MdmformPackage.MODEL_ELEMENT__LABEL;
                case MdmformPackage.PANEL__CAN_MOVE: return MdmformPackage.MODEL_ELEMENT__CAN_MOVE;
                default: return -1;
            }
        }
        // Any other base class is handled by the superclass implementation.
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /**
     * Maps a LayoutElement or ModelElement feature ID to the matching
     * Panel feature ID.
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        // This is the reverse of the method above. A supertype ID used on a panel, such as
        // MODEL_ELEMENT__CAN_MOVE, becomes PANEL__CAN_MOVE, so reflective calls reach this class's
        // fields. When a feature is added to ModelElement, both methods must gain matching cases,
        // or the unmapped ID returns -1.
        if (baseClass == LayoutElement.class) {
            switch (baseFeatureID) {
                case MdmformPackage.LAYOUT_ELEMENT__PARENT: return MdmformPackage.PANEL__PARENT;
                default: return -1;
            }
        }
        if (baseClass == ModelElement.class) {
            switch (baseFeatureID) {
                case MdmformPackage.MODEL_ELEMENT__MIN_OCCURS: return MdmformPackage.PANEL__MIN_OCCURS;
                case MdmformPackage.MODEL_ELEMENT__MAX_OCCURS: return MdmformPackage.PANEL__MAX_OCCURS;
                case MdmformPackage.MODEL_ELEMENT__KEY: return MdmformPackage.PANEL__KEY;
                case MdmformPackage.MODEL_ELEMENT__TYPE: return MdmformPackage.PANEL__TYPE;
                case MdmformPackage.MODEL_ELEMENT__XPATH: return MdmformPackage.PANEL__XPATH;
                case MdmformPackage.MODEL_ELEMENT__LABEL: return MdmformPackage.PANEL__LABEL;
                case MdmformPackage.MODEL_ELEMENT__CAN_MOVE: return MdmformPackage.PANEL__CAN_MOVE;
                default: return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @Override
    public String toString() {
        // A proxy prints only the superclass form, without the attribute values.
        if (eIsProxy()) return super.toString();

        // For a new panel this appends " (minOccurs: 0, maxOccurs: 0, key: false, type: null,
        // xpath: null, label: Label, canMove: true, style: null)" after the superclass text. The
        // parent is not printed.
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
        result.append(", style: ");
        result.append(style);
        result.append(')');
        return result.toString();
    }

} //PanelImpl
