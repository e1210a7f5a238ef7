// Stand-in for the community studio's service configuration page: saving hands the configuration to its ExAdapter.
package com.amalto.workbench.editors;

import com.amalto.workbench.exadapter.ExAdapterManager;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSServicePutConfiguration;

public class ServiceConfigrationMainPage {

    private final IServiceConfigrationMainPageExAdapter exAdapter = ExAdapterManager.getAdapter(this,
            IServiceConfigrationMainPageExAdapter.class);

    /**
     * Saves the configuration of the service (its JNDI name) through the enterprise adapter, when there is one.
     */
    public void save(TMDMService port, String serviceName, String jndiName, String configuration) {
        if (exAdapter != null) {
            exAdapter.doSaveSVNChange(port, new WSServicePutConfiguration(jndiName, configuration), serviceName,
                    configuration);
        }
    }
}
