/*
 * Factory that gives the extensible XML editor a WorkflowTriggerSheetPage, passing its parent,
 * style and plugin name straight to the page constructor.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPageCreator;

import org.eclipse.swt.widgets.Composite;

public class WorkflowTriggerSheetPageCreator extends ExtensibleContentEditorPageCreator {

    /**
     * A new page is built on every call.
     */
    public ExtensibleContentEditorPage createXMLEditorPage(Composite parent, int style, String plugin) {
        return new WorkflowTriggerSheetPage(parent, style, plugin);
    }
}
