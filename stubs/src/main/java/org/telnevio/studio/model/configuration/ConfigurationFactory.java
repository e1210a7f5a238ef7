// Stand-in for the workflow studio's generated EMF model (configuration): the factory
package org.telnevio.studio.model.configuration;

import org.eclipse.emf.ecore.EFactory;

public interface ConfigurationFactory extends EFactory {

    ConfigurationFactory eINSTANCE = (ConfigurationFactory) ConfigurationPackage.eINSTANCE.getEFactoryInstance();

    Configuration createConfiguration();
}
