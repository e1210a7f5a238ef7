// Stand-in for the workflow studio's generated EMF model (process): FormMapping implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.expression.Expression;
import org.telnevio.studio.model.process.FormMapping;

public class FormMappingImpl extends ModelObjectImpl implements FormMapping {

    public Expression getTargetForm() {
        return (Expression) get("targetForm");
    }

    public void setTargetForm(Expression value) {
        set("targetForm", value);
    }
}
