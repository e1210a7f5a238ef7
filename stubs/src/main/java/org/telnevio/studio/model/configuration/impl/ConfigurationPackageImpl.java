// Stand-in for the workflow studio's generated EMF model (configuration): the package built in code and its factory
package org.telnevio.studio.model.configuration.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.telnevio.studio.model.ModelPackageBuilder;
import org.telnevio.studio.model.actormapping.ActorMappingPackage;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.configuration.ConfigurationFactory;
import org.telnevio.studio.model.configuration.ConfigurationPackage;

/**
 * init loads the actor-mapping package before building Configuration, whose actorMappings type is
 * named by that package's URI; the factory delegates create to the builder.
 */
public class ConfigurationPackageImpl extends EPackageImpl implements ConfigurationPackage {

    public static ConfigurationPackage init() {
        ActorMappingPackage.eINSTANCE.getName(); // referenced classes first
        ConfigurationPackageImpl pkg = new ConfigurationPackageImpl();
        Factory factory = new Factory();
        ModelPackageBuilder b = new ModelPackageBuilder(pkg, "configuration", eNS_URI, factory);
        factory.builder = b;
        b.add("Configuration", ConfigurationImpl::new, null, "name", "version", "+actorMappings:http://www.telnevio.org/ns/studio/actormapping.ActorMappingsType");
        b.done();
        return pkg;
    }

    static class Factory extends EFactoryImpl implements ConfigurationFactory {

        ModelPackageBuilder builder;

        @Override
        public EObject create(EClass eClass) {
            return builder.create(eClass);
        }

        public Configuration createConfiguration() {
            return (Configuration) create((EClass) getEPackage().getEClassifier("Configuration"));
        }
    }
}
