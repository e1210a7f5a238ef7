/*
 * Checks the legacy import path for one connector definition. After the host is started, the
 * mapper is looked up by the id "TalendMDMViewSearch" and its type and id are asserted. A
 * three-entry legacy map is then run through LegacyConnectorImporter.map, whose result pairs each
 * new key with a value and an expression type.
 */
package org.telnevio.studio.importer.mdm.migration.connector.mapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.talend.core.host.HostStart;
import org.telnevio.studio.common.ExpressionConstants;
import org.telnevio.studio.connectors.extension.IConnectorDefinitionMapper;
import org.telnevio.studio.importer.LegacyConnectorImporter;

public class ConnectorMapperTest {

    @Test
    public void mapsLegacyDefinitionFoundThroughRegistry() throws Exception {
        HostStart.start();
        IConnectorDefinitionMapper mapper = LegacyConnectorImporter.getMapper("TalendMDMViewSearch");
        assertTrue(mapper instanceof TalendMDMViewSearchMapper);
        assertEquals("TalendMDMViewSearch", mapper.getDefinitionId());

        // The expected keys show the "set" prefix removed and the next letter lowercased, so
        // "setViewName" becomes "viewName" and "setMaxItems" becomes "maxItems".
        Map<String, Object> legacy = new LinkedHashMap<>();
        legacy.put("setViewName", "\"Browse_items_Product\"");
        legacy.put("setMaxItems", "10");
        legacy.put("set", "x");
        Map<String, Object[]> mapped = LegacyConnectorImporter.map(mapper, legacy);

        // The quoted value comes back wrapped as ${"Browse_items_Product"} and is still typed as a
        // constant.
        assertArrayEquals(new Object[] { "${\"Browse_items_Product\"}", ExpressionConstants.CONSTANT_TYPE },
                mapped.get("viewName"));
        // not a Groovy string: the value passes unchanged
        assertArrayEquals(new Object[] { "10", ExpressionConstants.CONSTANT_TYPE }, mapped.get("maxItems"));
        // a bare "set" keeps its key
        assertArrayEquals(new Object[] { "x", ExpressionConstants.CONSTANT_TYPE }, mapped.get("set"));
    }
}
