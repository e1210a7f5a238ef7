// Stand-in for the studio's data model editor: a multi-page editor whose main page is the data model page.
package com.amalto.workbench.editors.xsdeditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

import com.amalto.workbench.editors.DataModelMainPage;

public class XSDEditor extends FormEditor {

    private DataModelMainPage dMainPage;

    public DataModelMainPage getdMainPage() {
        return dMainPage;
    }

    /** The page the editor shows first; the editor adds it with its pages. */
    public void setdMainPage(DataModelMainPage dMainPage) {
        this.dMainPage = dMainPage;
    }

    @Override
    protected void addPages() {
        if (dMainPage != null) {
            try {
                addPage(dMainPage);
            } catch (PartInitException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
        if (dMainPage != null) {
            dMainPage.doSave(monitor);
        }
    }

    @Override
    public void doSaveAs() {
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }
}
