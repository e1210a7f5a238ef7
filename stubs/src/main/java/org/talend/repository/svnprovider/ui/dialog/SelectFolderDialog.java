// Stand-in for the studio SVN provider's folder selection dialog (base of the plug-ins' own dialogs).
package org.talend.repository.svnprovider.ui.dialog;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.talend.repository.svnprovider.SvnHandler;

public class SelectFolderDialog extends SelectionDialog {

    protected final SvnHandler handler;

    public SelectFolderDialog(Shell parentShell, SvnHandler svnHandler) {
        super(parentShell);
        this.handler = svnHandler;
    }
}
