/*
 * Factory for the call-job trigger editor page: it returns a new CallJobSheetPage for the given
 * parent and style and ignores the plugin argument.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPageCreator;

import org.eclipse.swt.widgets.Composite;

public class CallJobSheetPageCreator extends ExtensibleContentEditorPageCreator {

    public ExtensibleContentEditorPage createXMLEditorPage(Composite parent, int style, String plugin) {
        return new CallJobSheetPage(parent, style);
    }
}
