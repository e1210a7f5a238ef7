// Stand-in for GMF runtime's notation diagram implementation.
package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gmf.runtime.notation.Diagram;

@SuppressWarnings("rawtypes")
public class DiagramImpl extends ViewImpl implements Diagram {

    public DiagramImpl() {
        super(P.diagram);
    }

    public String getName() {
        return (String) eGet(P.diagramName);
    }

    public void setName(String name) {
        eSet(P.diagramName, name);
    }

    public EList getEdges() {
        return (EList) eGet(P.diagramEdges);
    }

    /**
     * Gives the same list as getEdges, whereas GMF leaves transient edges out of this list.
     */
    public EList getPersistedEdges() {
        return getEdges();
    }
}
