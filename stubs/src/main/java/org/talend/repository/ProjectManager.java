// Stand-in for the community studio's project manager: the project the repository factory has open.
package org.talend.repository;

import org.talend.core.model.general.Project;
import org.talend.core.model.properties.Property;
import org.talend.core.repository.model.ProxyRepositoryFactory;

public final class ProjectManager {

    private static final ProjectManager INSTANCE = new ProjectManager();

    private ProjectManager() {
    }

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public Project getCurrentProject() {
        return ProxyRepositoryFactory.getInstance().getProject();
    }

    /** Items of referenced projects are not kept, so every item belongs to the current project (its model). */
    public org.talend.core.model.properties.Project getProject(Property property) {
        return getCurrentProject().getEmfProject();
    }

    /** The URL of the branch the project is on; projects here are on their main line, so the project's URL. */
    public String getCurrentBranchURL(String projectUrl) {
        return projectUrl;
    }
}
