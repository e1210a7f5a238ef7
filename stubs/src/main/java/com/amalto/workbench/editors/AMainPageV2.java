// Stand-in for the community studio's base of the server object editor pages: a form with a characteristics part.
package com.amalto.workbench.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.providers.XObjectEditorInput;

public abstract class AMainPageV2 extends FormPage {

    public AMainPageV2(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    public TreeObject getXObject() {
        return (TreeObject) ((XObjectEditorInput) getEditor().getEditorInput()).getModel();
    }

    @Override
    protected void createFormContent(IManagedForm managedForm) {
        managedForm.getForm().setText(getTitle());
        Composite body = managedForm.getForm().getBody();
        body.setLayout(new GridLayout());
        Composite charSection = managedForm.getToolkit().createComposite(body);
        createCharacteristicsContent(managedForm.getToolkit(), charSection);
        createActions();
    }

    /**
     * Saving a page commits its widgets into the server object.
     */
    @Override
    public void doSave(IProgressMonitor monitor) {
        commit();
    }

    protected abstract void createCharacteristicsContent(FormToolkit toolkit, Composite charSection);

    protected abstract void refreshData();

    protected abstract void commit();

    protected abstract void createActions();
}
