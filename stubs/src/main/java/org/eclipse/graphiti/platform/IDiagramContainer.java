// Stand-in for Graphiti (not served): what shows a diagram (an editor).
package org.eclipse.graphiti.platform;

public interface IDiagramContainer {

    IDiagramBehavior getDiagramBehavior();
}
