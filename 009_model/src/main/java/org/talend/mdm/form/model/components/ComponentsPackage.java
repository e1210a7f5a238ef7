package org.talend.mdm.form.model.components;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.talend.mdm.form.model.components.impl.ComponentsPackageImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see org.talend.mdm.form.model.components.ComponentsFactory
 * @model kind="package"
 * @generated
 */
public interface ComponentsPackage extends EPackage {
  /**
   * The package name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNAME = "components";

  /**
   * The package namespace URI.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_URI = "http://org.talend/mdm/form/components";

  /**
   * The package namespace name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  String eNS_PREFIX = "mdmcomp";

  /**
   * The singleton instance of the package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  ComponentsPackage eINSTANCE = ComponentsPackageImpl.init();

  /**
   * The meta object id for the '{@link org.talend.mdm.form.model.components.impl.TextFieldImpl <em>Text Field</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see org.talend.mdm.form.model.components.impl.TextFieldImpl
   * @see org.talend.mdm.form.model.components.impl.ComponentsPackageImpl#getTextField()
   * @generated
   */
  int TEXT_FIELD = 0;

  /**
   * The feature id for the '<em><b>Parent</b></em>' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__PARENT = 0;

  /**
   * The feature id for the '<em><b>Min Occurs</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__MIN_OCCURS = 1;

  /**
   * The feature id for the '<em><b>Max Occurs</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__MAX_OCCURS = 2;

  /**
   * The feature id for the '<em><b>Key</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__KEY = 3;

  /**
   * The feature id for the '<em><b>Type</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__TYPE = 4;

  /**
   * The feature id for the '<em><b>Xpath</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__XPATH = 5;

  /**
   * The feature id for the '<em><b>Label</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__LABEL = 6;

  /**
   * The feature id for the '<em><b>Can Move</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__CAN_MOVE = 7;

  /**
   * The feature id for the '<em><b>Label Style</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__LABEL_STYLE = 8;

  /**
   * The feature id for the '<em><b>Value Style</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD__VALUE_STYLE = 9;

  /**
   * The number of structural features of the '<em>Text Field</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int TEXT_FIELD_FEATURE_COUNT = 10;

  /**
   * The meta object id for the '{@link org.talend.mdm.form.model.components.impl.ComboboxImpl <em>Combobox</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see org.talend.mdm.form.model.components.impl.ComboboxImpl
   * @see org.talend.mdm.form.model.components.impl.ComponentsPackageImpl#getCombobox()
   * @generated
   */
  int COMBOBOX = 1;

  /**
   * The feature id for the '<em><b>Parent</b></em>' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__PARENT = 0;

  /**
   * The feature id for the '<em><b>Min Occurs</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__MIN_OCCURS = 1;

  /**
   * The feature id for the '<em><b>Max Occurs</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__MAX_OCCURS = 2;

  /**
   * The feature id for the '<em><b>Key</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__KEY = 3;

  /**
   * The feature id for the '<em><b>Type</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__TYPE = 4;

  /**
   * The feature id for the '<em><b>Xpath</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__XPATH = 5;

  /**
   * The feature id for the '<em><b>Label</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__LABEL = 6;

  /**
   * The feature id for the '<em><b>Can Move</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__CAN_MOVE = 7;

  /**
   * The feature id for the '<em><b>Label Style</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__LABEL_STYLE = 8;

  /**
   * The feature id for the '<em><b>Value Style</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX__VALUE_STYLE = 9;

  /**
   * The number of structural features of the '<em>Combobox</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int COMBOBOX_FEATURE_COUNT = 10;

  /**
   * The meta object id for the '{@link org.talend.mdm.form.model.components.impl.FillerImpl <em>Filler</em>}' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see org.talend.mdm.form.model.components.impl.FillerImpl
   * @see org.talend.mdm.form.model.components.impl.ComponentsPackageImpl#getFiller()
   * @generated
   */
  int FILLER = 2;

  /**
   * The feature id for the '<em><b>Parent</b></em>' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int FILLER__PARENT = 0;

  /**
   * The feature id for the '<em><b>Html Snippet</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int FILLER__HTML_SNIPPET = 1;

  /**
   * The number of structural features of the '<em>Filler</em>' class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  int FILLER_FEATURE_COUNT = 2;


  /**
   * Returns the meta object for class '{@link org.talend.mdm.form.model.components.TextField <em>Text Field</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>Text Field</em>'.
   * @see org.talend.mdm.form.model.components.TextField
   * @generated
   */
  EClass getTextField();

  /**
   * Returns the meta object for the attribute '{@link org.talend.mdm.form.model.components.TextField#getLabelStyle <em>Label Style</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '<em>Label Style</em>'.
   * @see org.talend.mdm.form.model.components.TextField#getLabelStyle()
   * @see #getTextField()
   * @generated
   */
  EAttribute getTextField_LabelStyle();

  /**
   * Returns the meta object for the attribute '{@link org.talend.mdm.form.model.components.TextField#getValueStyle <em>Value Style</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '<em>Value Style</em>'.
   * @see org.talend.mdm.form.model.components.TextField#getValueStyle()
   * @see #getTextField()
   * @generated
   */
  EAttribute getTextField_ValueStyle();

  /**
   * Returns the meta object for class '{@link org.talend.mdm.form.model.components.Combobox <em>Combobox</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>Combobox</em>'.
   * @see org.talend.mdm.form.model.components.Combobox
   * @generated
   */
  EClass getCombobox();

  /**
   * Returns the meta object for the attribute '{@link org.talend.mdm.form.model.components.Combobox#getLabelStyle <em>Label Style</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '<em>Label Style</em>'.
   * @see org.talend.mdm.form.model.components.Combobox#getLabelStyle()
   * @see #getCombobox()
   * @generated
   */
  EAttribute getCombobox_LabelStyle();

  /**
   * Returns the meta object for the attribute '{@link org.talend.mdm.form.model.components.Combobox#getValueStyle <em>Value Style</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '<em>Value Style</em>'.
   * @see org.talend.mdm.form.model.components.Combobox#getValueStyle()
   * @see #getCombobox()
   * @generated
   */
  EAttribute getCombobox_ValueStyle();

  /**
   * Returns the meta object for class '{@link org.talend.mdm.form.model.components.Filler <em>Filler</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for class '<em>Filler</em>'.
   * @see org.talend.mdm.form.model.components.Filler
   * @generated
   */
  EClass getFiller();

  /**
   * Returns the meta object for the attribute '{@link org.talend.mdm.form.model.components.Filler#getHtmlSnippet <em>Html Snippet</em>}'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the meta object for the attribute '<em>Html Snippet</em>'.
   * @see org.talend.mdm.form.model.components.Filler#getHtmlSnippet()
   * @see #getFiller()
   * @generated
   */
  EAttribute getFiller_HtmlSnippet();

  /**
   * Returns the factory that creates the instances of the model.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the factory that creates the instances of the model.
   * @generated
   */
  ComponentsFactory getComponentsFactory();

  /**
   * <!-- begin-user-doc -->
   * Defines literals for the meta objects that represent
   * <ul>
   *   <li>each class,</li>
   *   <li>each feature of each class,</li>
   *   <li>each enum,</li>
   *   <li>and each data type</li>
   * </ul>
   * <!-- end-user-doc -->
   * @generated
   */
  interface Literals {
    /**
     * The meta object literal for the '{@link org.talend.mdm.form.model.components.impl.TextFieldImpl <em>Text Field</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see org.talend.mdm.form.model.components.impl.TextFieldImpl
     * @see org.talend.mdm.form.model.components.impl.ComponentsPackageImpl#getTextField()
     * @generated
     */
    EClass TEXT_FIELD = eINSTANCE.getTextField();

    /**
     * The meta object literal for the '<em><b>Label Style</b></em>' attribute feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    EAttribute TEXT_FIELD__LABEL_STYLE = eINSTANCE.getTextField_LabelStyle();

    /**
     * The meta object literal for the '<em><b>Value Style</b></em>' attribute feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    EAttribute TEXT_FIELD__VALUE_STYLE = eINSTANCE.getTextField_ValueStyle();

    /**
     * The meta object literal for the '{@link org.talend.mdm.form.model.components.impl.ComboboxImpl <em>Combobox</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see org.talend.mdm.form.model.components.impl.ComboboxImpl
     * @see org.talend.mdm.form.model.components.impl.ComponentsPackageImpl#getCombobox()
     * @generated
     */
    EClass COMBOBOX = eINSTANCE.getCombobox();

    /**
     * The meta object literal for the '<em><b>Label Style</b></em>' attribute feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    EAttribute COMBOBOX__LABEL_STYLE = eINSTANCE.getCombobox_LabelStyle();

    /**
     * The meta object literal for the '<em><b>Value Style</b></em>' attribute feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    EAttribute COMBOBOX__VALUE_STYLE = eINSTANCE.getCombobox_ValueStyle();

    /**
     * The meta object literal for the '{@link org.talend.mdm.form.model.components.impl.FillerImpl <em>Filler</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see org.talend.mdm.form.model.components.impl.FillerImpl
     * @see org.talend.mdm.form.model.components.impl.ComponentsPackageImpl#getFiller()
     * @generated
     */
    EClass FILLER = eINSTANCE.getFiller();

    /**
     * The meta object literal for the '<em><b>Html Snippet</b></em>' attribute feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    EAttribute FILLER__HTML_SNIPPET = eINSTANCE.getFiller_HtmlSnippet();

  }

} //ComponentsPackage
