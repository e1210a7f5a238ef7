// Stand-in for the studio XML editor's table cell modifier: an applied edit rewrites the page's text.
package com.amalto.workbench.widgets.xmleditor.util;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Item;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

public abstract class ExtensiblePageContentTableCellModifier<T> implements ICellModifier {

    protected ExtensibleContentEditorPage parentPage;

    protected ExtensibleXMLEditorPageContent modifiedRootPageContent;

    public ExtensiblePageContentTableCellModifier(ExtensibleContentEditorPage parentPage,
            ExtensibleXMLEditorPageContent modifiedRootPageContent) {
        this.parentPage = parentPage;
        this.modifiedRootPageContent = modifiedRootPageContent;
    }

    public void modify(Object element, String property, Object value) {
        if (doModify(element, property, value)) {
            parentPage.getContent().setContent(modifiedRootPageContent.toXMLExpression());
            parentPage.notifyOnXMLDocumentChanged();
        }
    }

    /**
     * The row object behind a table item.
     */
    protected Object getRealModifiedItem(Object element) {
        return element instanceof Item ? ((Item) element).getData() : element;
    }

    protected abstract boolean doModify(Object element, String property, Object value);
}
