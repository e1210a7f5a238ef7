// Stand-in for the workflow studio's mapper of a legacy connector definition, read by its importer.
package org.telnevio.studio.connectors.extension;

import java.util.Map;

public interface IConnectorDefinitionMapper {

    String getDefinitionId();

    String getLegacyConnectorId();

    String getParameterKeyFor(String legacyParameterKey);

    Object transformParameterValue(String parameterKeyFor, Object value, Map<String, Object> otherInputs);

    String getExpectedExpresstionType(String input, Object value);
}
