// Stand-in for GMF runtime's notation Diagram: the root view, which also holds the edges.
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.EList;

@SuppressWarnings("rawtypes")
public interface Diagram extends View {

    String getName();

    void setName(String name);

    EList getEdges();

    EList getPersistedEdges();
}
