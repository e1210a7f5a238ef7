// Stand-in for GMF runtime's ICompositeCommand: a command made of child operations.
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.commands.operations.IUndoableOperation;

public interface ICompositeCommand extends ICommand {

    void add(IUndoableOperation operation);
}
