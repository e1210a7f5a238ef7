/*
 * Models one validation rule set: a name plus an ordered list of ValidationRuleContent entries.
 * One constructor reads these from an XML string and the other takes them directly, after which
 * the mutators edit and reorder the list in place. equals compares the name and then the contents
 * position by position, while hashCode combines the same parts without regard to order.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules;

import com.amalto.workbench.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ValidationRuleAnnoInfo {

    private static Log log = LogFactory.getLog(ValidationRuleAnnoInfo.class);

    private String name = "";//$NON-NLS-1$

    private List<ValidationRuleContent> contents = new ArrayList<ValidationRuleContent>();

    public ValidationRuleAnnoInfo(String expression) {
        // Only CRLF and LF are removed, and this happens before parsing, so line breaks inside a
        // message are lost: "a\nb" comes back as "ab". A lone CR is kept.
        expression = expression.replaceAll("\\r\\n|\\n", ""); //$NON-NLS-1$ //$NON-NLS-2$

        String context = "";//$NON-NLS-1$
        String type = "";//$NON-NLS-1$
        String express = "";//$NON-NLS-1$
        String msg = "";//$NON-NLS-1$
        Element e = null;
        // Any parse failure is logged and rethrown as IllegalArgumentException, so e is non-null
        // past this block.
        try {
            e = Util.parse(expression).getDocumentElement();
        } catch (Exception e1) {
            log.error(e1.getMessage(), e1);
            throw new IllegalArgumentException(e1.getMessage(), e1);
        }
        // The root's name attribute is optional; without it the name stays empty.
        if (e.getAttributes().getNamedItem("name") != null) { //$NON-NLS-1$
            this.name = e.getAttributes().getNamedItem("name").getTextContent(); //$NON-NLS-1$
        }

        // getElementsByTagName matches rule elements at any depth under the root, in document
        // order. Each rule needs a context attribute, since getNamedItem returns null when the
        // attribute is absent.
        NodeList rulelist = e.getElementsByTagName("rule"); //$NON-NLS-1$
        for (int i = 0; i < rulelist.getLength(); i++) {
            Node r = rulelist.item(i);
            context = r.getAttributes().getNamedItem("context").getTextContent(); //$NON-NLS-1$

            // Only the first element child is read: its tag becomes the type, its test attribute
            // the expression and its whole text the message. Text nodes and later children are
            // skipped.
            for (int j = 0; j < r.getChildNodes().getLength(); j++) {
                if (r.getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE) {
                    type = r.getChildNodes().item(j).getNodeName();
                    express = r.getChildNodes().item(j).getAttributes().getNamedItem("test").getTextContent();//$NON-NLS-1$
                    msg = r.getChildNodes().item(j).getTextContent();

                    break;
                }
            }

            contents.add(new ValidationRuleContent(type, context, express, msg));
        }
    }

    /**
     * Copies the array's entries in order, so a null array throws NullPointerException. The name
     * is taken as given, without the check that setName applies.
     */
    public ValidationRuleAnnoInfo(String name, ValidationRuleContent[] contents) {
        this.name = name;
        for (ValidationRuleContent eachContent : contents) {
            this.contents.add(eachContent);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * A null or whitespace-only name is ignored and the current name is kept.
     */
    public void setName(String newName) {
        if (newName == null || "".equals(newName.trim())) {//$NON-NLS-1$
            return;
        }
        this.name = newName;
    }

    /**
     * Returns the live list, so changes made by a caller alter this object.
     */
    public List<ValidationRuleContent> getContents() {
        return contents;
    }

    public void addContent(ValidationRuleContent content) {
        if (content == null) {
            return;
        }
        this.contents.add(content);
    }

    public void removeContent(ValidationRuleContent content) {
        this.contents.remove(content);
    }

    public void clearContents() {
        this.contents.clear();
    }

    public void setContents(ValidationRuleContent[] contents) {
        this.contents.clear();
        for (ValidationRuleContent eachContent : contents) {
            this.contents.add(eachContent);
        }
    }

    public boolean hasContent(ValidationRuleContent content) {
        return contents.contains(content);
    }

    /**
     * Works by inserting and then removing. For [A, B, C], moving C finds index 2 and adds C at
     * index 1, giving [A, C, B, C]; removing index 3 then leaves [A, C, B]. indexOf picks the
     * first equal entry.
     */
    public void moveUpContent(ValidationRuleContent content) {
        int index = contents.indexOf(content);
        if (index <= 0) {
            return; // no find or already at top
        }

        contents.add(index - 1, content);
        contents.remove(index + 1);
    }

    /**
     * Moving an entry down is done as moving its successor up, so A in [A, B, C] gives [B, A, C].
     * The last entry is left where it is.
     */
    public void moveDownContent(ValidationRuleContent content) {
        int index = contents.indexOf(content);
        if (index < 0 || index >= contents.size() - 1) {
            return;// no find or already at bottom
        }

        moveUpContent(contents.get(index + 1));
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so two lists that differ only in order hash alike even though equals
        // tells them apart, and a content present twice cancels itself out.
        int code = name.hashCode();
        for (ValidationRuleContent eachContent : contents) {
            code ^= eachContent.hashCode();
        }

        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ValidationRuleAnnoInfo)) {
            return false;
        }
        if (!(this.name.equals(((ValidationRuleAnnoInfo) obj).name))) {
            return false;
        }
        if ((((ValidationRuleAnnoInfo) obj).getContents().size()) != (this.getContents().size())) {
            return false;
        }
        for (int i = 0; i < this.getContents().size(); i++) {
            if (!(this.getContents().get(i).equals(((ValidationRuleAnnoInfo) obj).getContents().get(i)))) {
                return false;
            }
        }
        return true;
    }
}
