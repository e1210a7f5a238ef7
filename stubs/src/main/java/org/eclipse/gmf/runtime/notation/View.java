// Stand-in for GMF runtime's notation View: a diagram view over a semantic element.
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;

@SuppressWarnings("rawtypes")
public interface View extends EModelElement {

    String getType();

    void setType(String type);

    /** The semantic element; a view without one of its own shows its container's. */
    EObject getElement();

    void setElement(EObject element);

    boolean isSetElement();

    EList getChildren();

    EList getPersistedChildren();

    EList getVisibleChildren();

    EList getSourceEdges();

    EList getTargetEdges();

    boolean isVisible();

    void setVisible(boolean visible);

    Diagram getDiagram();
}
