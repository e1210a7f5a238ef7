// Stand-in for the community studio's editor of a server tree object: its pages come from the available models.
package com.amalto.workbench.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;

import com.amalto.workbench.availablemodel.AbstractAvailableModel;
import com.amalto.workbench.availablemodel.AvailableModelUtil;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.providers.XObjectEditorInput;

public class XObjectEditor extends FormEditor {

    @Override
    protected void addPages() {
        TreeObject xobject = (TreeObject) ((XObjectEditorInput) getEditorInput()).getModel();
        for (AbstractAvailableModel model : AvailableModelUtil.getAvailableModels()) {
            model.addPage(xobject, this);
        }
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
        for (Object page : pages) {
            if (page instanceof IFormPage) {
                ((IFormPage) page).doSave(monitor);
            }
        }
        editorDirtyStateChanged();
    }

    @Override
    public void doSaveAs() {
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }
}
