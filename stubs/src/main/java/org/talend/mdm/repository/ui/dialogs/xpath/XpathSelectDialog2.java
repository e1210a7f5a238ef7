// Stand-in for the community repository's XPath picker over the data models of the repository's data model holder.
package org.talend.mdm.repository.ui.dialogs.xpath;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPartSite;
import org.talend.mdm.repository.ui.widgets.xmleditor.infoholder.RepositoryExternalInfoHolder;

import com.amalto.workbench.dialogs.XpathSelectDialog;
import com.amalto.workbench.dialogs.datamodel.IXPathSelectionFilter;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;

/**
 * Without a data model name, the paths of every data model are offered; the chosen path tells the data model and the
 * entity (its first step). A filter narrows the paths offered.
 */
public class XpathSelectDialog2 extends XpathSelectDialog {

    private final IAllDataModelHolder holder;

    private final String fixedDataModelName;

    private IXPathSelectionFilter filter;

    private final Map<String, String> dataModelOfPath = new LinkedHashMap<String, String>();

    private XpathSelectDialog2(Shell parentShell, String title, IAllDataModelHolder dataModelHolder, boolean multi,
            String dataModelName) {
        super(parentShell, title, dataModelHolder != null ? dataModelHolder : repositoryHolder(), multi, dataModelName);
        this.holder = dataModelHolder != null ? dataModelHolder : repositoryHolder();
        this.fixedDataModelName = dataModelName;
    }

    public XpathSelectDialog2(Shell parentShell, String title, IWorkbenchPartSite site, boolean multi, String dataModelName) {
        this(parentShell, title, (IAllDataModelHolder) null, multi, dataModelName);
    }

    public XpathSelectDialog2(Shell parentShell, TreeParent parent, String title, IWorkbenchPartSite site, boolean multi,
            String dataModelName, boolean isAbsolutePath, IXPathSelectionFilter filter) {
        this(parentShell, title, (IAllDataModelHolder) null, multi, dataModelName);
        this.filter = filter;
    }

    private static IAllDataModelHolder repositoryHolder() {
        return (IAllDataModelHolder) RepositoryExternalInfoHolder.getAllDataModelInfoHolderProxy(null).getExternalInfo();
    }

    @Override
    protected List<String> getXPaths() {
        dataModelOfPath.clear();
        String[] names = fixedDataModelName != null ? new String[] { fixedDataModelName } : holder.getAllDataModelNames();
        for (String name : names) {
            setDataModelName(name);
            for (String path : super.getXPaths()) {
                if ((filter == null || filter.accept(path)) && !dataModelOfPath.containsKey(path)) {
                    dataModelOfPath.put(path, name);
                }
            }
        }
        setDataModelName(fixedDataModelName);
        return new ArrayList<String>(dataModelOfPath.keySet());
    }

    /** The data model of the chosen path. */
    public String getDataModelName() {
        String xpath = getXpath().split("&")[0]; //$NON-NLS-1$
        return dataModelOfPath.containsKey(xpath) ? dataModelOfPath.get(xpath) : fixedDataModelName;
    }

    /** The entity of the chosen path. */
    public String getEntityName() {
        String xpath = getXpath().split("&")[0]; //$NON-NLS-1$
        return xpath.isEmpty() ? null : xpath.split("/")[0]; //$NON-NLS-1$
    }
}
