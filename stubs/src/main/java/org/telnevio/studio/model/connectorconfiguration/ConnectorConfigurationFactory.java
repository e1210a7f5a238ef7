// Stand-in for the workflow studio's generated EMF model (connectorconfiguration): the factory
package org.telnevio.studio.model.connectorconfiguration;

import org.eclipse.emf.ecore.EFactory;

public interface ConnectorConfigurationFactory extends EFactory {

    ConnectorConfigurationFactory eINSTANCE = (ConnectorConfigurationFactory) ConnectorConfigurationPackage.eINSTANCE.getEFactoryInstance();

    ConnectorConfiguration createConnectorConfiguration();

    ConnectorParameter createConnectorParameter();
}
