// Stand-in for the workflow studio's generated EMF model (expression): the factory
package org.telnevio.studio.model.expression;

import org.eclipse.emf.ecore.EFactory;

public interface ExpressionFactory extends EFactory {

    ExpressionFactory eINSTANCE = (ExpressionFactory) ExpressionPackage.eINSTANCE.getEFactoryInstance();

    Expression createExpression();
}
