// Stand-in for the workflow studio's generated EMF model (connectorconfiguration): the package built in code and its factory
package org.telnevio.studio.model.connectorconfiguration.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.telnevio.studio.model.ModelPackageBuilder;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfiguration;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfigurationFactory;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfigurationPackage;
import org.telnevio.studio.model.connectorconfiguration.ConnectorParameter;
import org.telnevio.studio.model.expression.ExpressionPackage;

/**
 * init loads the expression package first because ConnectorParameter's expression feature names
 * Expression by that package's URI; the parameters feature holds ConnectorParameter items, and the
 * factory delegates creation to the builder.
 */
public class ConnectorConfigurationPackageImpl extends EPackageImpl implements ConnectorConfigurationPackage {

    public static ConnectorConfigurationPackage init() {
        ExpressionPackage.eINSTANCE.getName(); // referenced classes first
        ConnectorConfigurationPackageImpl pkg = new ConnectorConfigurationPackageImpl();
        Factory factory = new Factory();
        ModelPackageBuilder b = new ModelPackageBuilder(pkg, "connectorconfiguration", eNS_URI, factory);
        factory.builder = b;
        b.add("ConnectorConfiguration", ConnectorConfigurationImpl::new, null, "definitionId", "modelVersion", "version", "+parameters:ConnectorParameter*");
        b.add("ConnectorParameter", ConnectorParameterImpl::new, null, "key", "+expression:http://www.telnevio.org/ns/studio/expression.Expression");
        b.done();
        return pkg;
    }

    static class Factory extends EFactoryImpl implements ConnectorConfigurationFactory {

        ModelPackageBuilder builder;

        @Override
        public EObject create(EClass eClass) {
            return builder.create(eClass);
        }

        public ConnectorConfiguration createConnectorConfiguration() {
            return (ConnectorConfiguration) create((EClass) getEPackage().getEClassifier("ConnectorConfiguration"));
        }

        public ConnectorParameter createConnectorParameter() {
            return (ConnectorParameter) create((EClass) getEPackage().getEClassifier("ConnectorParameter"));
        }
    }
}
