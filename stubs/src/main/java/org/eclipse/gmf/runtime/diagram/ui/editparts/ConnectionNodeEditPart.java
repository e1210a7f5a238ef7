// Stand-in for GMF runtime's ConnectionNodeEditPart.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * Unlike GMF's ConnectionNodeEditPart, this one does not implement INodeEditPart.
 */
public abstract class ConnectionNodeEditPart extends ConnectionEditPart {

    public ConnectionNodeEditPart(View view) {
        super(view);
    }
}
