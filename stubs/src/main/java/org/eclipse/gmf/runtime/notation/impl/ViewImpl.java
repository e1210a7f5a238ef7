// Stand-in for GMF runtime's notation view implementation: the features live in the code-built notation package.
package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class ViewImpl extends MinimalEObjectImpl.Container implements View {

    protected static final NotationPackage P = NotationPackage.eINSTANCE;

    protected ViewImpl(EClass eClass) {
        eSetClass(eClass);
    }

    // With zero static features, every feature is stored reflectively rather than in the generated
    // fields GMF's class has.
    @Override
    protected int eStaticFeatureCount() {
        return 0;
    }

    public EList<EAnnotation> getEAnnotations() {
        return (EList<EAnnotation>) eGet(EcorePackage.Literals.EMODEL_ELEMENT__EANNOTATIONS);
    }

    public EAnnotation getEAnnotation(String source) {
        for (EAnnotation annotation : getEAnnotations()) {
            if (source == null ? annotation.getSource() == null : source.equals(annotation.getSource())) {
                return annotation;
            }
        }
        return null;
    }

    public String getType() {
        return (String) eGet(P.viewType);
    }

    public void setType(String type) {
        eSet(P.viewType, type);
    }

    public EObject getElement() {
        if (!isSetElement() && !(this instanceof org.eclipse.gmf.runtime.notation.Edge) && eContainer() instanceof View) {
            return ((View) eContainer()).getElement();
        }
        return (EObject) eGet(P.viewElement);
    }

    public void setElement(EObject element) {
        eSet(P.viewElement, element);
    }

    public boolean isSetElement() {
        return eIsSet(P.viewElement);
    }

    public EList getChildren() {
        return (EList) eGet(P.viewChildren);
    }

    // Gives the same list as getChildren, whereas GMF leaves transient children out of this list.
    public EList getPersistedChildren() {
        return getChildren();
    }

    public EList getVisibleChildren() {
        EList visible = new BasicEList();
        for (Object child : getChildren()) {
            if (((View) child).isVisible()) {
                visible.add(child);
            }
        }
        return visible;
    }

    public EList getSourceEdges() {
        return (EList) eGet(P.viewSourceEdges);
    }

    public EList getTargetEdges() {
        return (EList) eGet(P.viewTargetEdges);
    }

    public boolean isVisible() {
        return (Boolean) eGet(P.viewVisible);
    }

    public void setVisible(boolean visible) {
        eSet(P.viewVisible, visible);
    }

    public Diagram getDiagram() {
        for (EObject o = this; o instanceof View; o = o.eContainer()) {
            if (o instanceof Diagram) {
                return (Diagram) o;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getType() + ", " + getElement() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
