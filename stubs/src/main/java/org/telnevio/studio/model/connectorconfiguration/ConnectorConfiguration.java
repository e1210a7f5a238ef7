// Stand-in for the workflow studio's generated EMF model (connectorconfiguration): ConnectorConfiguration
package org.telnevio.studio.model.connectorconfiguration;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Declares definition and version strings plus a parameter list.
 */
public interface ConnectorConfiguration extends EObject {

    String getDefinitionId();

    void setDefinitionId(String value);

    String getModelVersion();

    void setModelVersion(String value);

    String getVersion();

    void setVersion(String value);

    EList<ConnectorParameter> getParameters();
}
