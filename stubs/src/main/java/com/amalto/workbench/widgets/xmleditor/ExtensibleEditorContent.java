// Stand-in for the studio XML editor's edited text, shared by the editor and its pages.
package com.amalto.workbench.widgets.xmleditor;

public class ExtensibleEditorContent {

    private String content;

    public ExtensibleEditorContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content; //$NON-NLS-1$
    }
}
