// Stand-in for the workflow studio's generated EMF model (connectorconfiguration): the package, registered by its namespace URI
package org.telnevio.studio.model.connectorconfiguration;

import org.eclipse.emf.ecore.EPackage;
import org.telnevio.studio.model.connectorconfiguration.impl.ConnectorConfigurationPackageImpl;

public interface ConnectorConfigurationPackage extends EPackage {

    String eNS_URI = "http://www.telnevio.org/ns/studio/connectorconfiguration";

    ConnectorConfigurationPackage eINSTANCE = ConnectorConfigurationPackageImpl.init();
}
