/*
 * Declares a service, reached through IService, for migrating a process .proc file and a process
 * configuration file while reporting progress to a monitor.
 */
package org.talend.mdm.workbench.enterprice.processservice;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.talend.core.IService;

public interface IProcessMigrateService extends IService {

    public void migrateProcessProc(IFile procFile, IProgressMonitor monitor) throws Exception;

    public void migrateProcessConfig(IFile processConfigurationFile, IProgressMonitor monitor) throws Exception;

}
