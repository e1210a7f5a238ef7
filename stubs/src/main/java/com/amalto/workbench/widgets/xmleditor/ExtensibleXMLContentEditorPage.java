// Stand-in for the studio's XML editor page bound to a page content object that reads and writes the XML text.
package com.amalto.workbench.widgets.xmleditor;

import org.eclipse.swt.widgets.Composite;

import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

public abstract class ExtensibleXMLContentEditorPage<T extends ExtensibleXMLEditorPageContent> extends ExtensibleContentEditorPage {

    private final T pageContentObject;

    public ExtensibleXMLContentEditorPage(Composite parent, int style) {
        super(parent, style);
        pageContentObject = initPageContentObject();
    }

    public T getPageContentObject() {
        return pageContentObject;
    }

    /**
     * Reads the text into the content object, then shows it.
     */
    @Override
    public void refresh() {
        pageContentObject.initByXMLExpression(getContent().getContent());
        doRefreshByPageContentObject();
    }

    @Override
    public void saveContentFromUI() throws ExtensibleContentEditorPageSaveException {
        getContent().setContent(pageContentObject.toXMLExpression());
    }

    protected abstract T initPageContentObject();

    protected abstract void doRefreshByPageContentObject();
}
