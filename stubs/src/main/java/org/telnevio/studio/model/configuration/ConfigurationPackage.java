// Stand-in for the workflow studio's generated EMF model (configuration): the package, registered by its namespace URI
package org.telnevio.studio.model.configuration;

import org.eclipse.emf.ecore.EPackage;
import org.telnevio.studio.model.configuration.impl.ConfigurationPackageImpl;

public interface ConfigurationPackage extends EPackage {

    String eNS_URI = "http://www.telnevio.org/ns/studio/configuration";

    ConfigurationPackage eINSTANCE = ConfigurationPackageImpl.init();
}
