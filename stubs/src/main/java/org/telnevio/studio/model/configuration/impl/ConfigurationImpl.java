// Stand-in for the workflow studio's generated EMF model (configuration): Configuration implementation
package org.telnevio.studio.model.configuration.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.actormapping.ActorMappingsType;
import org.telnevio.studio.model.configuration.Configuration;

/**
 * Reads and writes each property by feature name through the inherited str, get and set helpers.
 */
public class ConfigurationImpl extends ModelObjectImpl implements Configuration {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public String getVersion() {
        return str("version");
    }

    public void setVersion(String value) {
        set("version", value);
    }

    public ActorMappingsType getActorMappings() {
        return (ActorMappingsType) get("actorMappings");
    }

    public void setActorMappings(ActorMappingsType value) {
        set("actorMappings", value);
    }
}
