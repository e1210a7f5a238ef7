// Stand-in for the community repository's contract of a job-template page of the new-process wizard (pages are
// contributed at the point org.talend.mdm.repository.jobTemplate).
package org.talend.mdm.repository.ui.wizards.process;

public interface IMDMJobTemplate {

    String EXTENSION_POINT = "org.talend.mdm.repository.jobTemplate"; //$NON-NLS-1$

    void generateJobTemplate(int processType, String processName, String infoType, String processMessage);

    boolean createJob();
}
