// Stand-in for the community studio's data container browser page: the container's records, with the record
// actions of its context menu (new, edit, compare) and those its ExAdapter adds.
package com.amalto.workbench.editors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.amalto.workbench.exadapter.ExAdapterManager;
import com.amalto.workbench.providers.XObjectEditorInput;
import com.amalto.workbench.utils.LineItem;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSDataClusterPK;
import com.amalto.workbench.webservices.WSDataModelPK;
import com.amalto.workbench.webservices.WSGetItem;
import com.amalto.workbench.webservices.WSItem;
import com.amalto.workbench.webservices.WSItemPK;
import com.amalto.workbench.webservices.WSPutItem;

public class DataClusterBrowserMainPage extends AMainPageV2 {

    private final IDataClusterBrowserMainPageExAdapter exAdapter = ExAdapterManager.getAdapter(this,
            IDataClusterBrowserMainPageExAdapter.class);

    protected TableViewer resultsViewer;

    private DataClusterComposite composite;

    private boolean master = true;

    public DataClusterBrowserMainPage(FormEditor editor) {
        super(editor, DataClusterBrowserMainPage.class.getName(),
                "Data Container Browser " + ((XObjectEditorInput) editor.getEditorInput()).getName()); //$NON-NLS-1$
    }

    /**
     * Whether the page browses the master container (else the staging one).
     */
    public void setMaster(boolean master) {
        this.master = master;
    }

    /**
     * The browsed container: the node's name with the page's addition.
     */
    public String getDataClusterName() {
        return getXObject().getDisplayName() + getPkAddition();
    }

    protected String getPkAddition() {
        return ""; //$NON-NLS-1$
    }

    protected Shell getShell() {
        return resultsViewer.getControl().getShell();
    }

    @Override
    protected void createCharacteristicsContent(FormToolkit toolkit, Composite charSection) {
        charSection.setLayout(new FillLayout());
        composite = new DataClusterComposite(charSection, SWT.NONE, getXObject(), getDataClusterName());
        resultsViewer = composite.getResultsViewer();
        resultsViewer.addDoubleClickListener(event -> editItem());
        hookContextMenu();
        hookKeyboard();
        hookToolBarItem();
        refreshData();
    }

    @Override
    protected void refreshData() {
        composite.doSearch();
    }

    @Override
    protected void commit() {
    }

    @Override
    protected void createActions() {
    }

    /**
     * F5 searches again.
     */
    protected void hookKeyboard() {
        resultsViewer.getControl().addKeyListener(org.eclipse.swt.events.KeyListener.keyReleasedAdapter(e -> {
            if (e.keyCode == SWT.F5) {
                refreshData();
            }
        }));
    }

    protected void hookToolBarItem() {
    }

    protected void hookContextMenu() {
        MenuManager menuMgr = new MenuManager();
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(manager -> {
            manager.add(new GroupMarker("additions")); //$NON-NLS-1$
            manager.appendToGroup("additions", new NewItemAction(getShell(), resultsViewer)); //$NON-NLS-1$
            IStructuredSelection selection = (IStructuredSelection) resultsViewer.getSelection();
            if (selection.size() == 1) {
                manager.appendToGroup("additions", new EditItemAction(getShell(), resultsViewer)); //$NON-NLS-1$
            }
            if (selection.size() == 2) {
                manager.appendToGroup("additions", new CompareItemWithEachOtherAction(getShell(), resultsViewer)); //$NON-NLS-1$
            }
            if (exAdapter != null) {
                exAdapter.menuAboutToShow(manager, "additions", resultsViewer, selection, getShell(), getXObject()); //$NON-NLS-1$
            }
        });
        resultsViewer.getControl().setMenu(menuMgr.createContextMenu(resultsViewer.getControl()));
        getSite().registerContextMenu(menuMgr, resultsViewer);
    }

    protected void editItem() {
        new EditItemAction(getShell(), resultsViewer).run();
    }

    private TMDMService service() {
        return Util.getMDMService(getXObject());
    }

    private WSItem item(LineItem line) {
        return service().getItem(new WSGetItem(new WSItemPK(new WSDataClusterPK(getDataClusterName()), line.getConcept(),
                Arrays.asList(line.getIds()))));
    }

    /**
     * Puts a record typed by the user into the container, under the data model named as the container.
     */
    protected class NewItemAction extends Action {

        protected Shell shell;

        protected Viewer viewer;

        public NewItemAction(Shell shell, Viewer viewer) {
            this.shell = shell;
            this.viewer = viewer;
            setText("New Record"); //$NON-NLS-1$
        }

        @Override
        public void run() {
            InputDialog dialog = new InputDialog(shell, getText(), "Record XML", "", null); //$NON-NLS-1$ //$NON-NLS-2$
            if (dialog.open() == Window.OK) {
                service().putItem(new WSPutItem(new WSDataClusterPK(getDataClusterName()), dialog.getValue(),
                        new WSDataModelPK(getXObject().getDisplayName())));
                refreshData();
            }
        }
    }

    /**
     * Edits the selected record's XML and puts it back under its data model.
     */
    protected class EditItemAction extends Action {

        protected Shell shell;

        protected Viewer viewer;

        public EditItemAction(Shell shell, Viewer viewer) {
            this.shell = shell;
            this.viewer = viewer;
            setText("Edit Record"); //$NON-NLS-1$
        }

        @Override
        public void run() {
            LineItem line = (LineItem) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            if (line == null) {
                return;
            }
            WSItem item = item(line);
            InputDialog dialog = new InputDialog(shell, getText(), "Record XML", item.getContent(), null); //$NON-NLS-1$
            if (dialog.open() == Window.OK) {
                service().putItem(new WSPutItem(item.getWsDataClusterPK(), dialog.getValue(),
                        new WSDataModelPK(item.getDataModelName())));
                refreshData();
            }
        }
    }

    /**
     * Shows the two selected records side by side.
     */
    protected class CompareItemWithEachOtherAction extends Action {

        protected Shell shell;

        protected Viewer viewer;

        public CompareItemWithEachOtherAction(Shell shell, Viewer viewer) {
            this.shell = shell;
            this.viewer = viewer;
            setText("Compare Records"); //$NON-NLS-1$
        }

        @Override
        public void run() {
            List<String> contents = new ArrayList<String>();
            for (Object line : ((IStructuredSelection) viewer.getSelection()).toList()) {
                contents.add(item((LineItem) line).getContent());
            }
            MessageDialog.openInformation(shell, getText(), String.join("\n\n", contents)); //$NON-NLS-1$
        }
    }
}
