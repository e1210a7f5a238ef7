// Stand-in for the workflow studio's generated EMF model (process): FormMapping
package org.telnevio.studio.model.process;

import org.eclipse.emf.ecore.EObject;
import org.telnevio.studio.model.expression.Expression;

public interface FormMapping extends EObject {

    Expression getTargetForm();

    void setTargetForm(Expression value);
}
