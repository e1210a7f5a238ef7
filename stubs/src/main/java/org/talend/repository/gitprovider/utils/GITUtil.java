// Stand-in for the studio git provider's utilities: a git project's URL names a git repository.
package org.talend.repository.gitprovider.utils;

import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.general.Project;
import org.talend.repository.ProjectManager;
import org.talend.repository.remoteprovider.ProjectUrl.ProjectStorage;
import org.talend.repository.remoteprovider.ProjectUrlHelper;

public class GITUtil {

    public Project getProject() {
        return ProjectManager.getInstance().getCurrentProject();
    }

    public boolean isGITProject() {
        Project project = getProject();
        if (project == null || project.getEmfProject().getUrl() == null) {
            return false;
        }
        try {
            return ProjectUrlHelper.fromUrl(project.getEmfProject().getUrl()).getStorage() == ProjectStorage.GIT;
        } catch (PersistenceException e) {
            return false;
        }
    }
}
