// Stand-in for the workflow studio's generated EMF model (actormapping): the package, registered by its namespace URI
package org.telnevio.studio.model.actormapping;

import org.eclipse.emf.ecore.EPackage;
import org.telnevio.studio.model.actormapping.impl.ActorMappingPackageImpl;

public interface ActorMappingPackage extends EPackage {

    String eNS_URI = "http://www.telnevio.org/ns/studio/actormapping";

    ActorMappingPackage eINSTANCE = ActorMappingPackageImpl.init();
}
