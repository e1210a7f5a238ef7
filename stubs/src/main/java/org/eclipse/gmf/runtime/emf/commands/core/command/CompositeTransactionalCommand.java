// Stand-in for GMF runtime's CompositeTransactionalCommand: a composite command on one editing domain.
package org.eclipse.gmf.runtime.emf.commands.core.command;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;

/**
 * Unlike GMF, this stub opens no transaction for its children; the domain and the nesting flag are
 * only stored.
 */
public class CompositeTransactionalCommand extends CompositeCommand {

    private final TransactionalEditingDomain editingDomain;

    public CompositeTransactionalCommand(TransactionalEditingDomain domain, String label) {
        super(label);
        this.editingDomain = domain;
    }

    public TransactionalEditingDomain getEditingDomain() {
        return editingDomain;
    }

    private boolean transactionNestingEnabled = true;

    public void setTransactionNestingEnabled(boolean enabled) {
        this.transactionNestingEnabled = enabled;
    }

    public boolean isTransactionNestingEnabled() {
        return transactionNestingEnabled;
    }
}
