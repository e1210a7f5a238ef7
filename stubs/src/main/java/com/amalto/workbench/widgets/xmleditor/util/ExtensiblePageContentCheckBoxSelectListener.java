// Stand-in for the studio XML editor's check box listener: the state goes into the page content through a named setter.
package com.amalto.workbench.widgets.xmleditor.util;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

public class ExtensiblePageContentCheckBoxSelectListener extends SelectionAdapter {

    private final ExtensibleContentEditorPage page;

    private final Button checkBox;

    private final ExtensibleXMLEditorPageContent content;

    private final String setterName;

    public ExtensiblePageContentCheckBoxSelectListener(ExtensibleContentEditorPage page, Button checkBox,
            ExtensibleXMLEditorPageContent content, String setterName) {
        this.page = page;
        this.checkBox = checkBox;
        this.content = content;
        this.setterName = setterName;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        PageContentSetter.set(page, content, setterName, Boolean.valueOf(checkBox.getSelection()));
    }
}
