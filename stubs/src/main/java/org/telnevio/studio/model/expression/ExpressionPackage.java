// Stand-in for the workflow studio's generated EMF model (expression): the package, registered by its namespace URI
package org.telnevio.studio.model.expression;

import org.eclipse.emf.ecore.EPackage;
import org.telnevio.studio.model.expression.impl.ExpressionPackageImpl;

public interface ExpressionPackage extends EPackage {

    String eNS_URI = "http://www.telnevio.org/ns/studio/expression";

    ExpressionPackage eINSTANCE = ExpressionPackageImpl.init();
}
