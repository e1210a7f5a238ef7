// Stand-in for the workflow studio's generated EMF model (expression): Expression implementation
package org.telnevio.studio.model.expression.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.expression.Expression;

/**
 * Reads and writes each feature by name; returnTypeFixed goes through the bool helper.
 */
public class ExpressionImpl extends ModelObjectImpl implements Expression {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public String getContent() {
        return str("content");
    }

    public void setContent(String value) {
        set("content", value);
    }

    public String getReturnType() {
        return str("returnType");
    }

    public void setReturnType(String value) {
        set("returnType", value);
    }

    public boolean isReturnTypeFixed() {
        return bool("returnTypeFixed");
    }

    public void setReturnTypeFixed(boolean value) {
        set("returnTypeFixed", value);
    }
}
