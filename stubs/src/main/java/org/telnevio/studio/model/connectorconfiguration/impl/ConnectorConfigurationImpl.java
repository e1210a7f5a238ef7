// Stand-in for the workflow studio's generated EMF model (connectorconfiguration): ConnectorConfiguration implementation
package org.telnevio.studio.model.connectorconfiguration.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.connectorconfiguration.ConnectorConfiguration;
import org.telnevio.studio.model.connectorconfiguration.ConnectorParameter;

/**
 * Stores each string property and the parameters list by feature name through the inherited str,
 * set and list helpers.
 */
public class ConnectorConfigurationImpl extends ModelObjectImpl implements ConnectorConfiguration {

    public String getDefinitionId() {
        return str("definitionId");
    }

    public void setDefinitionId(String value) {
        set("definitionId", value);
    }

    public String getModelVersion() {
        return str("modelVersion");
    }

    public void setModelVersion(String value) {
        set("modelVersion", value);
    }

    public String getVersion() {
        return str("version");
    }

    public void setVersion(String value) {
        set("version", value);
    }

    public EList<ConnectorParameter> getParameters() {
        return list("parameters");
    }
}
