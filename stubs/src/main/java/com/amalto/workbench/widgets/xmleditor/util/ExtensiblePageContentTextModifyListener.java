// Stand-in for the studio XML editor's text listener: each edit goes into the page content through a named setter.
package com.amalto.workbench.widgets.xmleditor.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

/**
 * With a delimiter the text is split into a list of trimmed, non-empty values.
 */
public class ExtensiblePageContentTextModifyListener implements ModifyListener {

    private final ExtensibleContentEditorPage page;

    private final Text text;

    private final ExtensibleXMLEditorPageContent content;

    private final String setterName;

    private final String delimiter;

    public ExtensiblePageContentTextModifyListener(ExtensibleContentEditorPage page, Text text,
            ExtensibleXMLEditorPageContent content, String setterName) {
        this(page, text, content, setterName, null);
    }

    public ExtensiblePageContentTextModifyListener(ExtensibleContentEditorPage page, Text text,
            ExtensibleXMLEditorPageContent content, String setterName, String delimiter) {
        this.page = page;
        this.text = text;
        this.content = content;
        this.setterName = setterName;
        this.delimiter = delimiter;
    }

    public void modifyText(ModifyEvent e) {
        if (delimiter == null) {
            PageContentSetter.set(page, content, setterName, text.getText());
            return;
        }
        List<String> values = new ArrayList<String>();
        for (String each : text.getText().split(Pattern.quote(delimiter))) {
            if (each.trim().length() > 0) {
                values.add(each.trim());
            }
        }
        PageContentSetter.set(page, content, setterName, values);
    }
}
