// Stand-in for GMF runtime's IEditHelper: gives the command for an edit request on an element type.
package org.eclipse.gmf.runtime.emf.type.core.edithelper;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public interface IEditHelper {

    ICommand getEditCommand(IEditCommandRequest request);
}
