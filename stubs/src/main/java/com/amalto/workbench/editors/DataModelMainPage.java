// Stand-in for the community studio's data model editor page (named by the server tree contributions).
package com.amalto.workbench.editors;

import org.eclipse.ui.forms.editor.FormEditor;

public abstract class DataModelMainPage extends AMainPageV2 {

    public DataModelMainPage(FormEditor editor) {
        super(editor, DataModelMainPage.class.getName(), "Data Model"); //$NON-NLS-1$
    }
}
