// Stand-in for the studio's access to the repository view service, read from the studio service register.
package com.amalto.workbench.detailtabs.sections.util;

import org.talend.core.GlobalServiceRegister;
import org.talend.core.IService;

public final class MDMRepositoryViewExtensionService {

    /** The repository view's service: opens a job in its editor. */
    public interface IRepositoryViewService extends IService {

        void openJob(String jobName);
    }

    private MDMRepositoryViewExtensionService() {
    }

    public static IRepositoryViewService getRepositoryViewService() {
        return (IRepositoryViewService) GlobalServiceRegister.getDefault().getService(IRepositoryViewService.class);
    }
}
