// Stand-in for the community studio's hook called before each web-service request is sent.
package org.talend.core.service;

import java.util.Map;

import org.talend.core.IService;

public interface IMDMWebServiceHook extends IService {

    void preRequestSendingHook(Map<String, Object> requestContext, String userName);

    String getTokenKey();
}
