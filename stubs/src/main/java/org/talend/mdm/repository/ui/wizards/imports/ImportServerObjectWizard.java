// Stand-in for the community repository's wizard that imports server objects: it lists the server's objects under a
// server node (the ExAdapter adds the custom forms) and, after an import, hands the imported ids to the ExAdapter.
package org.talend.mdm.repository.ui.wizards.imports;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

import com.amalto.workbench.exadapter.ExAdapterManager;
import com.amalto.workbench.models.TreeParent;

public class ImportServerObjectWizard {

    private final IImportServerObjectWizardExAdapter exAdapter = ExAdapterManager.getAdapter(this,
            IImportServerObjectWizardExAdapter.class);

    /** The server node with the objects read from the server. */
    public TreeParent retrieveServerObjects(MDMServerDef serverDef, IProgressMonitor monitor) {
        TreeParent serverRoot = new TreeParent(serverDef.getName(), null, 0, serverDef.getUrl(),
                serverDef.getUser() + ":" + serverDef.getPasswd()); //$NON-NLS-1$
        if (exAdapter != null) {
            exAdapter.retrieverCustomForms(serverDef, serverRoot, monitor);
        }
        return serverRoot;
    }

    /** Called once the objects with these repository ids are imported. */
    public void postImport(List<String> importedIds) {
        if (exAdapter != null) {
            exAdapter.updateRelations(importedIds);
        }
    }
}
