// Stand-in for the workflow studio's generated EMF model (actormapping): the factory
package org.telnevio.studio.model.actormapping;

import org.eclipse.emf.ecore.EFactory;

public interface ActorMappingFactory extends EFactory {

    ActorMappingFactory eINSTANCE = (ActorMappingFactory) ActorMappingPackage.eINSTANCE.getEFactoryInstance();

    ActorMappingsType createActorMappingsType();

    ActorMapping createActorMapping();

    Users createUsers();

    Groups createGroups();

    Membership createMembership();

    Roles createRoles();
}
