// Stand-in for GMF runtime's DirectEditKeyHandler: the viewer's key handler.
package org.eclipse.gmf.runtime.diagram.ui.internal.parts;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;

public class DirectEditKeyHandler extends GraphicalViewerKeyHandler {

    public DirectEditKeyHandler(GraphicalViewer viewer) {
        super(viewer);
    }
}
