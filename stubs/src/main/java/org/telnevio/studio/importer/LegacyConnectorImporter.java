// Stand-in for the workflow studio's importer of legacy processes: it maps a legacy connector definition through
// the mapper that a plug-in registers for the connector id.
package org.telnevio.studio.importer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.telnevio.studio.connectors.extension.IConnectorDefinitionMapper;

public final class LegacyConnectorImporter {

    public static final String MAPPER_POINT = "org.telnevio.studio.importer.connectorDefinitionMapper"; //$NON-NLS-1$

    private LegacyConnectorImporter() {
    }

    /**
     * The mapper registered for a legacy connector id, or null.
     */
    public static IConnectorDefinitionMapper getMapper(String legacyConnectorId) throws CoreException {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(MAPPER_POINT)) {
            IConnectorDefinitionMapper mapper = (IConnectorDefinitionMapper) element.createExecutableExtension("class"); //$NON-NLS-1$
            if (legacyConnectorId.equals(mapper.getLegacyConnectorId())) {
                return mapper;
            }
        }
        return null;
    }

    /**
     * Maps the inputs of a legacy definition: new key to {content, expression type}.
     */
    public static Map<String, Object[]> map(IConnectorDefinitionMapper mapper, Map<String, Object> legacyInputs) {
        Map<String, Object[]> inputs = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : legacyInputs.entrySet()) {
            String key = mapper.getParameterKeyFor(entry.getKey());
            Object content = mapper.transformParameterValue(key, entry.getValue(), legacyInputs);
            inputs.put(key, new Object[] { content, mapper.getExpectedExpresstionType(key, entry.getValue()) });
        }
        return inputs;
    }
}
