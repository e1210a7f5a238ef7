// Stand-in for the community studio's ExAdapter interface of the service configuration page.
package com.amalto.workbench.editors;

import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSServicePutConfiguration;

public interface IServiceConfigrationMainPageExAdapter {

    void doSaveSVNChange(TMDMService port, WSServicePutConfiguration input, String xobjectName, String configuration);
}
