/*
 * Table viewer that swaps in repository-specific XPath pickers. It uses a multi-select XPath
 * dialog bound to the repository view's site and to this viewer's data model name, and the
 * repository XPath widget.
 */
package org.talend.mdm.repository.enterprise.ui.actions.workflow;

import com.amalto.workbench.dialogs.XpathSelectDialog;
import com.amalto.workbench.widgets.ComplexTableViewerColumn;
import com.amalto.workbench.widgets.TisTableViewer;
import com.amalto.workbench.widgets.XpathWidget;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.ui.dialogs.xpath.XpathSelectDialog2;
import org.talend.mdm.repository.ui.navigator.MDMRepositoryView;
import org.talend.mdm.repository.ui.widgets.XpathWidgetR;

public class MDMTisTableViewer extends TisTableViewer {

    public MDMTisTableViewer(List<ComplexTableViewerColumn> columns, FormToolkit toolkit, Composite container){
        super(columns,toolkit,container);
    }
    @Override
    protected XpathSelectDialog getNewXpathDlgInstance() {
        // A new dialog is created on each call, with the table's shell as parent.
        // MDMRepositoryView.show() is called every time to obtain the site.
        return new XpathSelectDialog2(table.getShell(),MessagesE.MDMTisTableViewer_SelectMultiXPath
                ,MDMRepositoryView.show().getSite(),true,getDatamodelName());
    }

    @Override
    protected XpathWidget getNewXpathWidget(Composite container) {
        return new XpathWidgetR(container,false);
    }
    
}
