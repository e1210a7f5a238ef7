// Stand-in for the workflow studio's generated EMF model (configuration): Configuration
package org.telnevio.studio.model.configuration;

import org.eclipse.emf.ecore.EObject;
import org.telnevio.studio.model.actormapping.ActorMappingsType;

public interface Configuration extends EObject {

    String getName();

    void setName(String value);

    String getVersion();

    void setVersion(String value);

    ActorMappingsType getActorMappings();

    void setActorMappings(ActorMappingsType value);
}
