// Stand-in for the studio XML editor's failure to save a page's content.
package com.amalto.workbench.widgets.xmleditor;

public class ExtensibleContentEditorPageSaveException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExtensibleContentEditorPageSaveException(String message) {
        super(message);
    }
}
