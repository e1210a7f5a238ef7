// Stand-in for the MDM studio's editor tool bar: a row of action buttons above an editor's content.
package com.amalto.workbench.editors;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class TdEditorToolBar {

    private final ToolBarManager manager;

    public TdEditorToolBar(Composite parent) {
        manager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        manager.createControl(parent);
    }

    public Control getToolbarControl() {
        return manager.getControl();
    }

    public void addResizeListener(ControlListener listener) {
        manager.getControl().addControlListener(listener);
    }

    public void addActions(IAction... actions) {
        for (IAction action : actions) {
            manager.add(action);
        }
        manager.update(true);
    }

    public ToolBarManager getToolBarManager() {
        return manager;
    }
}
