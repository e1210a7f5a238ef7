// Stand-in for the MDM server's query engine: where conditions of view searches, ordering, stored procedure queries.
package org.talend.mdm.server.stub;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.dom4j.Element;
import org.talend.mdm.server.stub.MDMServer.Condition;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class Conditions {

    private Conditions() {
    }

    /**
     * AND binds tighter than OR: the conditions form groups ended by an OR predicate; a record matches when every
     * condition of some group holds. NOT negates its own condition.
     */
    static boolean matches(Element root, List<Condition> conditions) {
        if (conditions.isEmpty()) {
            return true;
        }
        boolean group = true;
        for (int i = 0; i < conditions.size(); i++) {
            Condition condition = conditions.get(i);
            boolean holds = holds(root, condition);
            group &= "NOT".equals(condition.predicate) ? !holds : holds; //$NON-NLS-1$
            if ("OR".equals(condition.predicate) || i == conditions.size() - 1) { //$NON-NLS-1$
                if (group) {
                    return true;
                }
                group = true;
            }
        }
        return false;
    }

    private static boolean holds(Element root, Condition condition) {
        String operator = condition.operator;
        String wanted = condition.value == null ? "" : condition.value; //$NON-NLS-1$
        if ("NO_OPERATOR".equals(operator)) { //$NON-NLS-1$
            return true;
        }
        if ("FULLTEXTSEARCH".equals(operator)) { //$NON-NLS-1$
            return root.getStringValue().toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT));
        }
        List<String> values = texts(root, condition.path);
        List<String> others = "JOIN".equals(operator) ? texts(root, wanted) : null; //$NON-NLS-1$
        for (String value : values) {
            if (others != null ? others.contains(value) : holds(value, operator, wanted)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(String value, String operator, String wanted) {
        String v = value.toLowerCase(Locale.ROOT);
        String w = wanted.toLowerCase(Locale.ROOT);
        switch (operator) {
        case "CONTAINS": //$NON-NLS-1$
            return "*".equals(w) || v.contains(w); //$NON-NLS-1$
        case "CONTAINS_SENTENCE": //$NON-NLS-1$
            return Pattern.compile("(^|\\W)" + Pattern.quote(w) + "($|\\W)").matcher(v).find(); //$NON-NLS-1$ //$NON-NLS-2$
        case "STARTSWITH": //$NON-NLS-1$
            return v.startsWith(w);
        case "EQUALS": //$NON-NLS-1$
            return value.equals(wanted);
        case "NOT_EQUALS": //$NON-NLS-1$
            return !value.equals(wanted);
        case "GREATER_THAN": //$NON-NLS-1$
            return compare(value, wanted) > 0;
        case "GREATER_THAN_OR_EQUAL": //$NON-NLS-1$
            return compare(value, wanted) >= 0;
        case "LOWER_THAN": //$NON-NLS-1$
            return compare(value, wanted) < 0;
        case "LOWER_THAN_OR_EQUAL": //$NON-NLS-1$
            return compare(value, wanted) <= 0;
        default:
            throw new IllegalArgumentException("Unknown operator " + operator); //$NON-NLS-1$
        }
    }

    private static List<String> texts(Element root, String path) {
        List<String> texts = new ArrayList<String>();
        for (Element element : MDMServer.select(root, path)) {
            texts.add(element.getTextTrim());
        }
        return texts;
    }

    /**
     * Numbers compare as numbers, anything else as text.
     */
    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Evaluates an XPath on each record; element results come back as XML, other nodes as their text.
     */
    static List<String> xpath(String query, List<MDMServer.Record> records) {
        List<String> results = new ArrayList<String>();
        try {
            XPathExpression expression = XPathFactory.newInstance().newXPath().compile(query);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$
            for (MDMServer.Record record : records) {
                org.w3c.dom.Document document = factory.newDocumentBuilder()
                        .parse(new InputSource(new StringReader(record.xml)));
                NodeList nodes = (NodeList) expression.evaluate(document, XPathConstants.NODESET);
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        StringWriter out = new StringWriter();
                        transformer.transform(new DOMSource(node), new StreamResult(out));
                        results.add(out.toString());
                    } else {
                        results.add(node.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Stored procedure query failed: " + e.getMessage(), e); //$NON-NLS-1$
        }
        return results;
    }
}
