package org.talend.mdm.form.model.components;

import org.eclipse.emf.ecore.EFactory;
import org.talend.mdm.form.model.components.impl.ComponentsFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see org.talend.mdm.form.model.components.ComponentsPackage
 * @generated
 */
public interface ComponentsFactory extends EFactory {
  /**
   * The singleton instance of the factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  ComponentsFactory eINSTANCE = ComponentsFactoryImpl.init();

  /**
   * Returns a new object of class '<em>Text Field</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Text Field</em>'.
   * @generated
   */
  TextField createTextField();

  /**
   * Returns a new object of class '<em>Combobox</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Combobox</em>'.
   * @generated
   */
  Combobox createCombobox();

  /**
   * Returns a new object of class '<em>Filler</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Filler</em>'.
   * @generated
   */
  Filler createFiller();

  /**
   * Returns the package supported by this factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the package supported by this factory.
   * @generated
   */
  ComponentsPackage getComponentsPackage();

} //ComponentsFactory
