// Stand-in for the workflow studio's generated EMF model (expression): Expression
package org.telnevio.studio.model.expression;

import org.eclipse.emf.ecore.EObject;

public interface Expression extends EObject {

    String getName();

    void setName(String value);

    String getContent();

    void setContent(String value);

    String getReturnType();

    void setReturnType(String value);

    boolean isReturnTypeFixed();

    void setReturnTypeFixed(boolean value);
}
