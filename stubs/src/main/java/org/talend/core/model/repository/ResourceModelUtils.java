// Stand-in for the community studio's resource helper: the workspace project of a repository project.
package org.talend.core.model.repository;

import org.eclipse.core.resources.IProject;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.general.Project;
import org.telnevio.studio.common.repository.LocalResources;

public class ResourceModelUtils {

    /** The project's folder as a workspace project (named after the folder). */
    public static IProject getProject(Project project) throws PersistenceException {
        if (project == null || project.getFolder() == null) {
            throw new PersistenceException("No project is open"); //$NON-NLS-1$
        }
        return LocalResources.project(project.getFolder().getName(), project.getFolder());
    }
}
