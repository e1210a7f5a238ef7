// Stand-in for the workflow studio's generated EMF model (process): Connector implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfiguration;
import org.telnevio.studio.model.process.Connector;

/**
 * Holds name, definition id and version, event and configuration by feature name, casting
 * configuration to ConnectorConfiguration on read.
 */
public class ConnectorImpl extends ModelObjectImpl implements Connector {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public String getDefinitionId() {
        return str("definitionId");
    }

    public void setDefinitionId(String value) {
        set("definitionId", value);
    }

    public String getDefinitionVersion() {
        return str("definitionVersion");
    }

    public void setDefinitionVersion(String value) {
        set("definitionVersion", value);
    }

    public String getEvent() {
        return str("event");
    }

    public void setEvent(String value) {
        set("event", value);
    }

    public ConnectorConfiguration getConfiguration() {
        return (ConnectorConfiguration) get("configuration");
    }

    public void setConfiguration(ConnectorConfiguration value) {
        set("configuration", value);
    }
}
