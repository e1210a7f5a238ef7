package org.talend.mdm.form.model.components.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.talend.mdm.form.model.components.Combobox;
import org.talend.mdm.form.model.components.ComponentsPackage;
import org.talend.mdm.form.model.mdmform.impl.ModelElementImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Combobox</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.talend.mdm.form.model.components.impl.ComboboxImpl#getLabelStyle <em>Label Style</em>}</li>
 *   <li>{@link org.talend.mdm.form.model.components.impl.ComboboxImpl#getValueStyle <em>Value Style</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ComboboxImpl extends ModelElementImpl implements Combobox {
  /**
   * The default value of the '{@link #getLabelStyle() <em>Label Style</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getLabelStyle()
   * @generated
   * @ordered
   */
  protected static final String LABEL_STYLE_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getLabelStyle() <em>Label Style</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getLabelStyle()
   * @generated
   * @ordered
   */
  protected String labelStyle = LABEL_STYLE_EDEFAULT;

  /**
   * The default value of the '{@link #getValueStyle() <em>Value Style</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getValueStyle()
   * @generated
   * @ordered
   */
  protected static final String VALUE_STYLE_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getValueStyle() <em>Value Style</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getValueStyle()
   * @generated
   * @ordered
   */
  protected String valueStyle = VALUE_STYLE_EDEFAULT;

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected ComboboxImpl() {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EClass eStaticClass() {
    return ComponentsPackage.Literals.COMBOBOX;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public String getLabelStyle() {
    return labelStyle;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setLabelStyle(String newLabelStyle) {
    String oldLabelStyle = labelStyle;
    labelStyle = newLabelStyle;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ComponentsPackage.COMBOBOX__LABEL_STYLE, oldLabelStyle, labelStyle));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public String getValueStyle() {
    return valueStyle;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setValueStyle(String newValueStyle) {
    String oldValueStyle = valueStyle;
    valueStyle = newValueStyle;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ComponentsPackage.COMBOBOX__VALUE_STYLE, oldValueStyle, valueStyle));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case ComponentsPackage.COMBOBOX__LABEL_STYLE:
        return getLabelStyle();
      case ComponentsPackage.COMBOBOX__VALUE_STYLE:
        return getValueStyle();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case ComponentsPackage.COMBOBOX__LABEL_STYLE:
        setLabelStyle((String)newValue);
        return;
      case ComponentsPackage.COMBOBOX__VALUE_STYLE:
        setValueStyle((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case ComponentsPackage.COMBOBOX__LABEL_STYLE:
        setLabelStyle(LABEL_STYLE_EDEFAULT);
        return;
      case ComponentsPackage.COMBOBOX__VALUE_STYLE:
        setValueStyle(VALUE_STYLE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case ComponentsPackage.COMBOBOX__LABEL_STYLE:
        return LABEL_STYLE_EDEFAULT == null ? labelStyle != null : !LABEL_STYLE_EDEFAULT.equals(labelStyle);
      case ComponentsPackage.COMBOBOX__VALUE_STYLE:
        return VALUE_STYLE_EDEFAULT == null ? valueStyle != null : !VALUE_STYLE_EDEFAULT.equals(valueStyle);
    }
    return super.eIsSet(featureID);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (labelStyle: ");
    result.append(labelStyle);
    result.append(", valueStyle: ");
    result.append(valueStyle);
    result.append(')');
    return result.toString();
  }

} //ComboboxImpl
