/*
 * Browses the staging copy of a data container by reusing DataClusterBrowserMainPage, marked
 * non-master and titled with the container name. When the constructor is told no staging database
 * exists, createFormContent shows only a notice and refreshData does nothing, so the page stays
 * empty. Editing and comparing records go through inner action subclasses that refuse rows whose
 * concept is TALEND_TASK_EXECUTION. The context menu is rebuilt from the current selection each
 * time it opens.
 */
package org.talend.mdm.workbench.enterprice.editors;

import com.amalto.workbench.editors.DataClusterBrowserMainPage;
import com.amalto.workbench.providers.XObjectBrowserInput;
import com.amalto.workbench.utils.LineItem;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.talend.mdm.workbench.enterprice.editors.actions.SimulateMatchAction;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class DataClusterStagingBrowserMainPage extends
		DataClusterBrowserMainPage {
	
	/**
	 * Fixed at construction; it gates both form creation and data refresh.
	 */
	private boolean stagingDBExist;

	public DataClusterStagingBrowserMainPage(
            FormEditor editor, boolean stagingDBExist) {
		super(editor);
        setPartName(Messages.bind(Messages.DataClusterStagingBrowserMainPage_stagingDataContainerBrowserTitle,((XObjectBrowserInput) editor.getEditorInput()).getName()));
        setMaster(false);
        this.stagingDBExist = stagingDBExist;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		// Without a staging area the form shows only the not-available text, and none of the base
		// page's widgets are built.
		if(!stagingDBExist){
			managedForm.getForm().setText(Messages.DataClusterStagingBrowserMainPage_StagingAreaNotAvalable);
        	return;
		}
		super.createFormContent(managedForm);
	}

	/**
	 * Empty override, so this page hooks no keyboard handling.
	 */
	protected void hookKeyboard() {
    }
    
    /**
     * hook context menu to the results viewer
     */
    protected void hookContextMenu() {
        MenuManager menuMgr = new MenuManager();
        // Items are cleared before each showing, so the listener below rebuilds the menu from
        // whatever is selected at that moment.
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                manager.add(new GroupMarker("additions")); //$NON-NLS-1$
                manager.appendToGroup("additions", new NewItemAction( //$NON-NLS-1$
                        getShell(), resultsViewer));

                IStructuredSelection selection = (IStructuredSelection) resultsViewer
                        .getSelection();
                
                if (selection.size() == 1) { // a single element in the tree is
                    // selected
                    manager.appendToGroup("additions", //$NON-NLS-1$
                            new EditItemAction2(getShell(), resultsViewer));
                }
                
                // The conditions overlap: one row gets edit, two rows get both compare and
                // simulate-match, and three or more get only simulate-match.
                if (selection.size() == 2) {
                  manager.appendToGroup("additions",
                          new CompareItemWithEachOtherAction2(getShell(), resultsViewer));
                }
                if (selection.size() > 1) {
                    manager.appendToGroup("additions", new SimulateMatchAction(getShell(), resultsViewer, getXObject(),false)); //$NON-NLS-1$
                }

            }
        });

        Menu menu = menuMgr.createContextMenu(resultsViewer.getControl());
        resultsViewer.getControl().setMenu(menu);
        getSite().registerContextMenu(menuMgr, resultsViewer);
    }

    protected void refreshData(){
    	// Skipped when no staging database exists, in step with createFormContent, which built no
    	// content in that case.
    	if(stagingDBExist)
    		super.refreshData();
    }
    
    protected void hookToolBarItem() {
    }
    
    /**
     * Editing goes through EditItemAction2, so the system-record check applies here as well as
     * from the menu.
     */
    protected void editItem() {
    	new EditItemAction2(getShell(), resultsViewer).run();
    }
    
    class EditItemAction2 extends EditItemAction{
    	public EditItemAction2(Shell shell, Viewer viewer) {
            super(shell, viewer);
        }
    	
    	public void run() {
    		IStructuredSelection selection=(IStructuredSelection) viewer.getSelection();
    		LineItem li=(LineItem)(selection.getFirstElement());
    		// An empty selection has no first element, so nothing happens.
    		if (li==null)    			
    			return;
    		// The concept name is trimmed before the comparison, so surrounding whitespace does
    		// not get past the block.
    		if(li.getConcept().trim().equals("TALEND_TASK_EXECUTION")) { //$NON-NLS-1$
    			MessageDialog.openInformation(
	                    shell,
	                    Messages.Disabled,
	                    Messages.DataClusterStagingBrowserMainPage_recordAccessDisabled);
    			return;
    		}
    		super.run();
    	}
    	
    }
    
    /**
     * Supplies the "#STAGING" suffix as this page's primary-key addition.
     */
    protected String getPkAddition(){
    	return "#STAGING"; //$NON-NLS-1$
    }
    
    class CompareItemWithEachOtherAction2 extends CompareItemWithEachOtherAction{
    	public CompareItemWithEachOtherAction2(Shell shell, Viewer viewer) {
            super(shell, viewer);
        }
    	
    	public void run() {
    		IStructuredSelection selection=(IStructuredSelection) viewer.getSelection();
    		// Every selected row is checked, and a single system row among them cancels the whole
    		// comparison before super.run is reached.
    		for (Object sel : selection.toArray()) {
    			LineItem li=(LineItem)sel;
    			if(li.getConcept().trim().equals("TALEND_TASK_EXECUTION")) {//$NON-NLS-1$
    				MessageDialog.openInformation(shell, 
    						Messages.Disabled, 
    						Messages.ActionOnSystemRecordDisabled);
    				return;
    			}
    		}
    		super.run();
    	}
    }
}
