// Stand-in for the community studio's dialog that picks one of the saved MDM server definitions.
package org.talend.mdm.workbench.serverexplorer.ui.dialogs;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.core.ServerDefService;

public class SelectServerDefDialog extends Dialog {

    private final List<MDMServerDef> serverDefs = ServerDefService.getAllServerDefs();

    private org.eclipse.swt.widgets.List list;

    private MDMServerDef selected;

    public SelectServerDefDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        list = new org.eclipse.swt.widgets.List(area, SWT.SINGLE | SWT.BORDER);
        list.setLayoutData(new GridData(GridData.FILL_BOTH));
        for (MDMServerDef def : serverDefs) {
            list.add(def.getName());
        }
        return area;
    }

    @Override
    protected void okPressed() {
        int index = list.getSelectionIndex();
        selected = index < 0 ? null : serverDefs.get(index);
        super.okPressed();
    }

    public MDMServerDef getSelectedServerDef() {
        return selected;
    }
}
