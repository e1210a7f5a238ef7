// Stand-in for the workflow studio's generated EMF model (expression): the package built in code and its factory
package org.telnevio.studio.model.expression.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.telnevio.studio.model.ModelPackageBuilder;
import org.telnevio.studio.model.expression.Expression;
import org.telnevio.studio.model.expression.ExpressionFactory;
import org.telnevio.studio.model.expression.ExpressionPackage;

/**
 * Builds Expression with name, content, returnType and boolean returnTypeFixed, loading no other
 * package; the factory's create delegates to the builder.
 */
public class ExpressionPackageImpl extends EPackageImpl implements ExpressionPackage {

    public static ExpressionPackage init() {
        ExpressionPackageImpl pkg = new ExpressionPackageImpl();
        Factory factory = new Factory();
        ModelPackageBuilder b = new ModelPackageBuilder(pkg, "expression", eNS_URI, factory);
        factory.builder = b;
        b.add("Expression", ExpressionImpl::new, null, "name", "content", "returnType", "returnTypeFixed:boolean");
        b.done();
        return pkg;
    }

    static class Factory extends EFactoryImpl implements ExpressionFactory {

        ModelPackageBuilder builder;

        @Override
        public EObject create(EClass eClass) {
            return builder.create(eClass);
        }

        public Expression createExpression() {
            return (Expression) create((EClass) getEPackage().getEClassifier("Expression"));
        }
    }
}
