/*
 * Runs only when there is a workbench and an active page. It wraps the object's item in a
 * MatchRuleItemEditorInput and hands it to the page, using the class name of MDMMatchRuleEditor as
 * the editor id.
 */
package org.talend.mdm.repository.enterprise.ui.actions.matchrule;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.dataprofiler.core.ui.editor.matchrule.MatchRuleItemEditorInput;
import org.talend.mdm.repository.enterprise.core.impl.matchrule.MDMMatchRuleEditor;

/**
 * Opens a match rule of the repository in the match rule editor, or brings its open editor to the front.
 */
public class OpenMatchRuleAction extends Action {

    private static final Logger log = Logger.getLogger(OpenMatchRuleAction.class);

    private final IRepositoryViewObject viewObj;

    public OpenMatchRuleAction(IRepositoryViewObject viewObj) {
        this.viewObj = viewObj;
    }

    @Override
    public void run() {
        if (!PlatformUI.isWorkbenchRunning()) {
            return;
        }
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // The active window is null when there is none or when this is called off the UI thread,
        // so both checks end the action quietly.
        IWorkbenchPage page = window == null ? null : window.getActivePage();
        if (page == null) {
            return;
        }
        try {
            page.openEditor(new MatchRuleItemEditorInput(viewObj.getProperty().getItem()), MDMMatchRuleEditor.class.getName());
        } catch (PartInitException e) {
            log.error(e.getMessage(), e);
        }
    }
}
