// Stand-in for GMF runtime's ICommand: an undoable operation with a result.
package org.eclipse.gmf.runtime.common.core.command;

import java.util.List;

import org.eclipse.core.commands.operations.IUndoableOperation;

@SuppressWarnings("rawtypes")
public interface ICommand extends IUndoableOperation {

    CommandResult getCommandResult();

    ICommand compose(IUndoableOperation operation);

    ICommand reduce();

    List getAffectedFiles();
}
