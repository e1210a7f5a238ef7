// Stand-in for GMF runtime's IEditPartProvider: makes the edit part of a view.
package org.eclipse.gmf.runtime.diagram.ui.services.editpart;

import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.common.core.service.IProvider;
import org.eclipse.gmf.runtime.notation.View;

public interface IEditPartProvider extends IProvider {

    EditPart createGraphicEditPart(View view);
}
