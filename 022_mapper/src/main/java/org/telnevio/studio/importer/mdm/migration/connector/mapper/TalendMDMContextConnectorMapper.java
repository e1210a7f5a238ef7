/*
 * Applies the shared MDM parameter mapping under the context connector's CONNECTOR_ID, serving as
 * both definition and legacy id.
 */
package org.telnevio.studio.importer.mdm.migration.connector.mapper;

public class TalendMDMContextConnectorMapper extends DefaultMDMConnectorMapper {

	private static final String CONNECTOR_ID = "TalendMDMContextConnector";

	@Override
	protected String getConnectorId() {
		return CONNECTOR_ID;
	}	

}
