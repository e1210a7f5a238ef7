// Stand-in for the community repository's XPath picker over the data models of the repository's data model holder.
package org.talend.mdm.repository.ui.dialogs.xpath;

import org.eclipse.swt.widgets.Shell;

import org.talend.mdm.repository.ui.widgets.xmleditor.infoholder.RepositoryExternalInfoHolder;

import com.amalto.workbench.dialogs.XpathSelectDialog;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;

public class XpathSelectDialog2 extends XpathSelectDialog {

    public XpathSelectDialog2(Shell parentShell, String title, IAllDataModelHolder dataModelHolder, boolean multi,
            String dataModelName) {
        super(parentShell, title, dataModelHolder != null ? dataModelHolder
                : (IAllDataModelHolder) RepositoryExternalInfoHolder.getAllDataModelInfoHolderProxy(null).getExternalInfo(), multi,
                dataModelName);
    }
}
