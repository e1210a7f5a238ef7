package org.talend.mdm.datamodel.ereditor.properties.composites.validationrule;

import com.amalto.workbench.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A named validation rule read from an X_Schematron appinfo ("&lt;pattern name=...&gt;&lt;rule context=...&gt;..."):
 * its rows are edited in place, and {@link #getAnnotation()} writes them back into the appinfo.
 */
public class ValidationRuleAnnoInfo {

    private static Log log = LogFactory.getLog(ValidationRuleAnnoInfo.class);

    private Annotation annotation;

    private String name = ""; //$NON-NLS-1$

    private List<ValidationRuleContent> contents = new ArrayList<ValidationRuleContent>();

    private boolean unreadable;

    public ValidationRuleAnnoInfo(Annotation annotation) {
        this.annotation = annotation;
        parse(annotation.getValue());
    }

    /**
     * A new rule without rows, not stored yet.
     */
    public ValidationRuleAnnoInfo(String name) {
        this.name = name;
    }

    private void parse(String expression) {
        Element pattern;
        try {
            pattern = Util.parse(expression.replaceAll("\\r\\n|\\n", "")).getDocumentElement(); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            unreadable = true;
            return;
        }
        name = pattern.getAttribute("name"); //$NON-NLS-1$
        NodeList rules = pattern.getElementsByTagName("rule"); //$NON-NLS-1$
        for (int i = 0; i < rules.getLength(); i++) {
            Element rule = (Element) rules.item(i);
            for (Node child = rule.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    String type = child.getNodeName();
                    contents.add(new ValidationRuleContent(Character.toUpperCase(type.charAt(0)) + type.substring(1),
                            rule.getAttribute("context"), ((Element) child).getAttribute("test"), child.getTextContent())); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null && !name.trim().isEmpty()) {
            this.name = name;
        }
    }

    public List<ValidationRuleContent> getContents() {
        return contents;
    }

    /**
     * The rule as the X_Schematron appinfo stores it.
     */
    public String getContentsValue() {
        StringBuilder sb = new StringBuilder("<pattern name=\"").append(escape(name)).append("\" > "); //$NON-NLS-1$ //$NON-NLS-2$
        for (ValidationRuleContent content : contents) {
            String element = content.getType().toLowerCase();
            sb.append("<rule context=\"").append(escape(content.getContextXPath())).append("\">"); //$NON-NLS-1$ //$NON-NLS-2$
            sb.append('<').append(element).append(" test=\"").append(escape(content.getExpression())).append("\">"); //$NON-NLS-1$ //$NON-NLS-2$
            sb.append("<![CDATA[").append(content.getMessage()).append("]]>"); //$NON-NLS-1$ //$NON-NLS-2$
            sb.append("</").append(element).append("></rule> "); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return sb.append("</pattern>").toString(); //$NON-NLS-1$
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
                "&apos;"); //$NON-NLS-1$
    }

    /**
     * The appinfo the rule was read from, holding the rule as it is now; null for a rule not stored yet.
     */
    public Annotation getAnnotation() {
        if (annotation != null && (!unreadable || !contents.isEmpty())) {
            String value = getContentsValue();
            if (!value.equals(annotation.getValue())) {
                annotation.setValue(value);
            }
        }
        return annotation;
    }
}
