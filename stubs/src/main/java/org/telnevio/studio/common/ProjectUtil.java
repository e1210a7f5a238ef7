// Stand-in for the workflow studio's project helper.
package org.telnevio.studio.common;

import java.io.File;

import org.telnevio.studio.common.repository.LocalResources;
import org.telnevio.studio.common.repository.RepositoryManager;

public class ProjectUtil {

    /** The studio's work folder (.work in the current project), created when missing. */
    public static File getBonitaStudioWorkFolder() {
        File folder = new File(LocalResources.toFile(RepositoryManager.getInstance().getCurrentRepository().getProject()), ".work");
        folder.mkdirs();
        return folder;
    }
}
