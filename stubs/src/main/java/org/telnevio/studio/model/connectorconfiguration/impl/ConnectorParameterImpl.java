// Stand-in for the workflow studio's generated EMF model (connectorconfiguration): ConnectorParameter implementation
package org.telnevio.studio.model.connectorconfiguration.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.connectorconfiguration.ConnectorParameter;
import org.telnevio.studio.model.expression.Expression;

/**
 * Keeps key and expression by feature name, casting expression on read.
 */
public class ConnectorParameterImpl extends ModelObjectImpl implements ConnectorParameter {

    public String getKey() {
        return str("key");
    }

    public void setKey(String value) {
        set("key", value);
    }

    public Expression getExpression() {
        return (Expression) get("expression");
    }

    public void setExpression(Expression value) {
        set("expression", value);
    }
}
