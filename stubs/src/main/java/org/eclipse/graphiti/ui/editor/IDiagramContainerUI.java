// Stand-in for Graphiti (not served): the editor side of a shown diagram.
package org.eclipse.graphiti.ui.editor;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.platform.IDiagramContainer;

public interface IDiagramContainerUI extends IDiagramContainer {

    IDiagramEditorInput getDiagramEditorInput();

    GraphicalViewer getGraphicalViewer();

    void refreshTitle();
}
