/*
 * Declares one method that builds a GEF Command from a given list of edit parts.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

public interface IArrangeCommandEditPolicy {

    public Command createArrangeCommand(List<EditPart> editParts);

}
