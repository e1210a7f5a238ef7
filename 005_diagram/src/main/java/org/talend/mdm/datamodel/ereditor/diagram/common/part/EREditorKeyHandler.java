package org.talend.mdm.datamodel.ereditor.diagram.common.part;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * The ER diagram's key handler: the arrow keys move the selection, Escape clears it.
 */
public class EREditorKeyHandler extends GraphicalViewerKeyHandler {

    public EREditorKeyHandler(GraphicalViewer viewer) {
        super(viewer);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.keyCode == SWT.ESC) {
            getViewer().deselectAll();
            return true;
        }
        return super.keyPressed(event);
    }
}
