package org.talend.mdm.form.model.components.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.talend.mdm.form.model.components.ComponentsPackage;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.mdmform.impl.LayoutElementImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Filler</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.talend.mdm.form.model.components.impl.FillerImpl#getHtmlSnippet <em>Html Snippet</em>}</li>
 * </ul>
 *
 * @generated
 */
public class FillerImpl extends LayoutElementImpl implements Filler {
  /**
   * The default value of the '{@link #getHtmlSnippet() <em>Html Snippet</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getHtmlSnippet()
   * @generated
   * @ordered
   */
  protected static final String HTML_SNIPPET_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getHtmlSnippet() <em>Html Snippet</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getHtmlSnippet()
   * @generated
   * @ordered
   */
  protected String htmlSnippet = HTML_SNIPPET_EDEFAULT;

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected FillerImpl() {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EClass eStaticClass() {
    return ComponentsPackage.Literals.FILLER;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public String getHtmlSnippet() {
    return htmlSnippet;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setHtmlSnippet(String newHtmlSnippet) {
    String oldHtmlSnippet = htmlSnippet;
    htmlSnippet = newHtmlSnippet;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ComponentsPackage.FILLER__HTML_SNIPPET, oldHtmlSnippet, htmlSnippet));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case ComponentsPackage.FILLER__HTML_SNIPPET:
        return getHtmlSnippet();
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
      case ComponentsPackage.FILLER__HTML_SNIPPET:
        setHtmlSnippet((String)newValue);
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
      case ComponentsPackage.FILLER__HTML_SNIPPET:
        setHtmlSnippet(HTML_SNIPPET_EDEFAULT);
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
      case ComponentsPackage.FILLER__HTML_SNIPPET:
        return HTML_SNIPPET_EDEFAULT == null ? htmlSnippet != null : !HTML_SNIPPET_EDEFAULT.equals(htmlSnippet);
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
    result.append(" (htmlSnippet: ");
    result.append(htmlSnippet);
    result.append(')');
    return result.toString();
  }

} //FillerImpl
