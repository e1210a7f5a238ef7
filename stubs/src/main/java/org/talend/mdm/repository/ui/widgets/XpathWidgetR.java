// Stand-in for the community repository's XPath field: picks among the repository's data models.
package org.talend.mdm.repository.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.talend.mdm.repository.ui.dialogs.xpath.XpathSelectDialog2;

import com.amalto.workbench.dialogs.XpathSelectDialog;
import com.amalto.workbench.widgets.XpathWidget;

public class XpathWidgetR extends XpathWidget {

    public XpathWidgetR(Composite parent, boolean readOnly) {
        super(parent, readOnly);
    }

    @Override
    protected XpathSelectDialog createDialog() {
        return new XpathSelectDialog2(getShell(), "XPath", (org.eclipse.ui.IWorkbenchPartSite) null, false, getDataModelName()); //$NON-NLS-1$
    }
}
