/*
 * Factory that returns a new SMTPConfigPage built on the given parent and style; the plugin
 * argument is not used.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPageCreator;

import org.eclipse.swt.widgets.Composite;

public class SMTPConfigPageCreator extends ExtensibleContentEditorPageCreator {

    public ExtensibleContentEditorPage createXMLEditorPage(Composite parent, int style, String plugin) {
        return new SMTPConfigPage(parent, style);
    }

}
