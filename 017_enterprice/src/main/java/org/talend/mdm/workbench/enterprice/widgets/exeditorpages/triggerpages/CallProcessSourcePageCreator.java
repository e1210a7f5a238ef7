/*
 * Factory that returns a new CallProcessSourcePage for the given parent and style; the plugin
 * argument passed by the caller is ignored.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPageCreator;

import org.eclipse.swt.widgets.Composite;

public class CallProcessSourcePageCreator extends ExtensibleContentEditorPageCreator {

    @Override
    public ExtensibleContentEditorPage createXMLEditorPage(Composite parent, int style, String plugin) {
        return new CallProcessSourcePage(parent, style);
    }
}
