// Stand-in for the community repository's ExAdapter contract of the server import wizard: custom forms, relations.
package org.talend.mdm.repository.ui.wizards.imports;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

import com.amalto.workbench.models.TreeParent;

public interface IImportServerObjectWizardExAdapter {

    void retrieverCustomForms(MDMServerDef serverDef, TreeParent parent, IProgressMonitor monitor);

    void updateRelations(List<String> importedIds);
}
