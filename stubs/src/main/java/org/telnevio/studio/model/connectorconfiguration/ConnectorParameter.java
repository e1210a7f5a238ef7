// Stand-in for the workflow studio's generated EMF model (connectorconfiguration): ConnectorParameter
package org.telnevio.studio.model.connectorconfiguration;

import org.eclipse.emf.ecore.EObject;
import org.telnevio.studio.model.expression.Expression;

public interface ConnectorParameter extends EObject {

    String getKey();

    void setKey(String value);

    Expression getExpression();

    void setExpression(Expression value);
}
