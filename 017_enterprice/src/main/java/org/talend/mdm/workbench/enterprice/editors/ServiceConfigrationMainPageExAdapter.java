/*
 * Saves a service configuration to the server through TMDMService, but only when both its JNDI
 * name and its configuration text are non-empty. Any exception from the call is logged and not
 * rethrown, so the caller gets no failure signal and cannot tell a failed save from a skipped one.
 */
package org.talend.mdm.workbench.enterprice.editors;

import com.amalto.workbench.editors.IServiceConfigrationMainPageExAdapter;
import com.amalto.workbench.editors.ServiceConfigrationMainPage;
import com.amalto.workbench.exadapter.DefaultExAdapter;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSServicePutConfiguration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceConfigrationMainPageExAdapter extends
		DefaultExAdapter<ServiceConfigrationMainPage> implements
		IServiceConfigrationMainPageExAdapter {
	
	private static Log log = LogFactory.getLog(ServiceConfigrationMainPageExAdapter.class);

	public void doSaveSVNChange(TMDMService port,
			WSServicePutConfiguration input, String xobjectName,
			String configuration) {

		try {
			if (!"".equalsIgnoreCase(input.getJndiName()) && !"".equalsIgnoreCase(input.getConfiguration())) {
				port.putServiceConfiguration(input);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

}
