// Stand-in for the studio XML editor's write of one widget value into a page content through a named setter.
package com.amalto.workbench.widgets.xmleditor.util;

import java.lang.reflect.Method;

import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

final class PageContentSetter {

    private PageContentSetter() {
    }

    /**
     * Sets the value, rewrites the page's text from the root content and tells the editor.
     */
    static void set(ExtensibleContentEditorPage page, ExtensibleXMLEditorPageContent content, String setterName, Object value) {
        try {
            for (Method method : content.getClass().getMethods()) {
                if (method.getName().equals(setterName) && method.getParameterCount() == 1) {
                    method.invoke(content, value);
                    page.getContent().setContent(content.toXMLExpression());
                    page.notifyOnXMLDocumentChanged();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(setterName, e);
        }
        throw new IllegalArgumentException("No setter " + setterName); //$NON-NLS-1$
    }
}
