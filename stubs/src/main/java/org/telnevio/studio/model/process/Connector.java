// Stand-in for the workflow studio's generated EMF model (process): Connector
package org.telnevio.studio.model.process;

import org.telnevio.studio.model.connectorconfiguration.ConnectorConfiguration;

/**
 * A connector's definition, version, event and configuration object.
 */
public interface Connector extends Element {

    String getDefinitionId();

    void setDefinitionId(String value);

    String getDefinitionVersion();

    void setDefinitionVersion(String value);

    String getEvent();

    void setEvent(String value);

    ConnectorConfiguration getConfiguration();

    void setConfiguration(ConnectorConfiguration value);
}
