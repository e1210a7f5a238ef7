// Stand-in for the community MDM repository view's "new object" action: asks for a name, then creates the object.
package org.talend.mdm.repository.ui.actions;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.talend.core.model.properties.Item;
import org.talend.mdm.repository.core.AbstractRepositoryAction;

public abstract class AbstractSimpleAddAction extends AbstractRepositoryAction {

    protected AbstractSimpleAddAction() {
        super("New"); //$NON-NLS-1$
    }

    protected abstract String getDialogTitle();

    /** Creates the object named key; null when it is created elsewhere. */
    protected abstract Item createServerObject(String key);

    /** Whether the new item opens in its editor. */
    protected boolean runOpenActionAfterCreation(Item item) {
        return item != null;
    }

    @Override
    public String getGroupName() {
        return "group.new"; //$NON-NLS-1$
    }

    @Override
    protected void doRun() {
        InputDialog dialog = new InputDialog(getShell(), getDialogTitle(), "Name", "", //$NON-NLS-1$ //$NON-NLS-2$
                value -> value == null || value.trim().isEmpty() ? "The name can not be empty" : null); //$NON-NLS-1$
        if (dialog.open() == Window.OK) {
            Item item = createServerObject(dialog.getValue().trim());
            if (runOpenActionAfterCreation(item) && commonViewer != null) {
                commonViewer.refresh();
            }
        }
    }
}
