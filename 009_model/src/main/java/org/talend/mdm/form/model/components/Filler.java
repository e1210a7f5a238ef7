package org.talend.mdm.form.model.components;

import org.talend.mdm.form.model.mdmform.LayoutElement;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Filler</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see org.talend.mdm.form.model.components.ComponentsPackage#getFiller()
 * @model
 * @generated
 */
public interface Filler extends LayoutElement {

  /**
   * Returns the value of the '<em><b>Html Snippet</b></em>' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the value of the '<em>Html Snippet</em>' attribute.
   * @see #setHtmlSnippet(String)
   * @see org.talend.mdm.form.model.components.ComponentsPackage#getFiller_HtmlSnippet()
   * @model dataType="org.eclipse.emf.ecore.EString"
   * @generated
   */
  String getHtmlSnippet();

  /**
   * Sets the value of the '{@link org.talend.mdm.form.model.components.Filler#getHtmlSnippet <em>Html Snippet</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Html Snippet</em>' attribute.
   * @see #getHtmlSnippet()
   * @generated
   */
  void setHtmlSnippet(String value);

} // Filler
