// Stand-in for the studio XML editor's page content: an object read from and written to XML (dom4j).
package com.amalto.workbench.widgets.xmleditor.pagecontent;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Paths are plain element steps: "/root/a/b" from the document, "a/b" from an element.
 */
public abstract class ExtensibleXMLEditorPageContent {

    public ExtensibleXMLEditorPageContent() {
        initToDefault();
    }

    /**
     * The XML of the object: its root element, without declaration.
     */
    public String toXMLExpression() {
        Document doc = DocumentHelper.createDocument();
        fillXMLDoc(doc);
        return doc.getRootElement() == null ? "" : doc.getRootElement().asXML(); //$NON-NLS-1$
    }

    /**
     * Blank or unreadable XML leaves the object as it is.
     */
    public void initByXMLExpression(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            return;
        }
        try {
            initByXMLExpression(DocumentHelper.parseText(xml));
        } catch (DocumentException e) {
            // not XML yet: nothing to read
        }
    }

    protected String getPathRelativeToRoot(String path) {
        return "/" + getRootElementName() + "/" + path; //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected String getSingleValueByPath(Node parent, String path, String defaultValue) {
        List<Element> nodes = getXMLNodesByPath(parent, path);
        return nodes.isEmpty() ? defaultValue : nodes.get(0).getText();
    }

    @SuppressWarnings("unchecked")
    protected List<Element> getXMLNodesByPath(Node parent, String path) {
        List<Element> current = new ArrayList<Element>();
        String[] steps = path.split("/"); //$NON-NLS-1$
        int first = 0;
        if (path.startsWith("/")) { //$NON-NLS-1$
            Element root = parent.getDocument() == null ? null : parent.getDocument().getRootElement();
            if (root == null || steps.length < 2 || !root.getName().equals(steps[1])) {
                return current;
            }
            current.add(root);
            first = 2;
        } else if (parent instanceof Element) {
            current.add((Element) parent);
        } else if (parent instanceof Document && ((Document) parent).getRootElement() != null) {
            current.add(((Document) parent).getRootElement());
        }
        for (int i = first; i < steps.length; i++) {
            if (steps[i].length() == 0) {
                continue;
            }
            List<Element> next = new ArrayList<Element>();
            for (Element element : current) {
                next.addAll(element.elements(steps[i]));
            }
            current = next;
        }
        return current;
    }

    protected abstract void initToDefault();

    protected abstract void fillXMLDoc(Node parent);

    protected abstract void initByXMLExpression(Node parent);

    protected abstract String getRootElementName();
}
