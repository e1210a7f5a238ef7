// Stand-in for Graphiti (not served): the behavior of a shown diagram.
package org.eclipse.graphiti.platform;

public interface IDiagramBehavior {

    IDiagramContainer getDiagramContainer();

    void refresh();
}
