// Stand-in for GMF runtime's INodeEditPart: a node that connections attach to.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.NodeEditPart;

public interface INodeEditPart extends NodeEditPart, IGraphicalEditPart {

    String mapConnectionAnchorToTerminal(ConnectionAnchor anchor);
}
