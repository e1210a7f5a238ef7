// Stand-in for the community MDM repository's SVN information service (given by the SVN plug-in).
package org.talend.mdm.repository.core.service;

import org.talend.core.IService;
import org.talend.core.model.repository.IRepositoryViewObject;

public interface IMDMSVNProviderService extends IService {

    String getCurrentSVNRevision(IRepositoryViewObject viewObj);

    String getLockInfo(IRepositoryViewObject viewObj);
}
