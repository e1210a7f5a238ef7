/*
 * Holds one validation rule as four mutable strings: the type, the context XPath, the expression
 * and the message. Two rules are equal when all four strings are equal.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites.validationrule;

public class ValidationRuleContent {
    private String type;

    private String contextXPath;

    private String expression;

    private String message;

    /**
     * The values are stored as given. hashCode and equals dereference every field, so all four
     * must be non-null before either is called.
     */
    public ValidationRuleContent(String type, String contextXPath, String expression, String message) {
        this.type = type;
        this.contextXPath = contextXPath;
        this.expression = expression;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContextXPath() {
        return contextXPath;
    }

    public void setContextXPath(String contextXPath) {
        this.contextXPath = contextXPath;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        // XORs the four field hashes, so rules equal under equals always hash alike. Because the
        // setters change these fields, the hash changes with them.
        return this.type.hashCode() ^ this.contextXPath.hashCode() ^ this.expression.hashCode() ^ this.message.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Any instance of this class or a subclass is compared field by field, and the first
        // mismatching string returns false.
        if (obj instanceof ValidationRuleContent) {
            if (!(((ValidationRuleContent) obj).getType().equals(type))) {
                return false;
            }
            if (!(((ValidationRuleContent) obj).getContextXPath().equals(contextXPath))) {
                return false;
            }
            if (!(((ValidationRuleContent) obj).getExpression().equals(expression))) {
                return false;
            }
            if (!(((ValidationRuleContent) obj).getMessage().equals(message))) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }
}
