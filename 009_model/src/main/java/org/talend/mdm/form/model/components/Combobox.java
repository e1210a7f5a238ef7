package org.talend.mdm.form.model.components;

import org.talend.mdm.form.model.mdmform.ModelElement;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Combobox</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see org.talend.mdm.form.model.components.ComponentsPackage#getCombobox()
 * @model
 * @generated
 */
public interface Combobox extends ModelElement {

  /**
   * Returns the value of the '<em><b>Label Style</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the value of the '<em>Label Style</em>' attribute.
   * @see #setLabelStyle(String)
   * @see org.talend.mdm.form.model.components.ComponentsPackage#getCombobox_LabelStyle()
   * @model dataType="org.eclipse.emf.ecore.EString"
   * @generated
   */
  String getLabelStyle();

  /**
   * Sets the value of the '{@link org.talend.mdm.form.model.components.Combobox#getLabelStyle <em>Label Style</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Label Style</em>' attribute.
   * @see #getLabelStyle()
   * @generated
   */
  void setLabelStyle(String value);

  /**
   * Returns the value of the '<em><b>Value Style</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the value of the '<em>Value Style</em>' attribute.
   * @see #setValueStyle(String)
   * @see org.talend.mdm.form.model.components.ComponentsPackage#getCombobox_ValueStyle()
   * @model dataType="org.eclipse.emf.ecore.EString"
   * @generated
   */
  String getValueStyle();

  /**
   * Sets the value of the '{@link org.talend.mdm.form.model.components.Combobox#getValueStyle <em>Value Style</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Value Style</em>' attribute.
   * @see #getValueStyle()
   * @generated
   */
  void setValueStyle(String value);

} // Combobox
