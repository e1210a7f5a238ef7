// Stand-in for the community studio's project: a label and a folder of the workspace.
package org.talend.core.model.general;

import java.io.File;

public class Project {

    private final String label;

    private final File folder;

    private final boolean local;

    public Project(String label, File folder, boolean local) {
        this.label = label;
        this.folder = folder;
        this.local = local;
    }

    /** The project of a project model: the open project's folder when the model is the open project's. */
    public Project(org.talend.core.model.properties.Project emfProject) {
        this(emfProject.getLabel(), folderOf(emfProject), true);
        this.emfProject = emfProject;
    }

    private static File folderOf(org.talend.core.model.properties.Project emfProject) {
        Project open = org.talend.core.repository.model.ProxyRepositoryFactory.getInstance().getProject();
        return open != null && open.getEmfProject() == emfProject ? open.getFolder() : null;
    }

    public String getLabel() {
        return label;
    }

    public String getTechnicalLabel() {
        return label.toUpperCase();
    }

    public boolean isLocal() {
        return local;
    }

    /** The project's folder in the workspace. */
    public File getFolder() {
        return folder;
    }

    private org.talend.core.model.properties.Project emfProject;

    /** The project's model; made on first use with the project's labels. */
    public synchronized org.talend.core.model.properties.Project getEmfProject() {
        if (emfProject == null) {
            emfProject = new org.talend.core.model.properties.Project();
            emfProject.setLabel(getLabel());
            emfProject.setTechnicalLabel(getTechnicalLabel());
        }
        return emfProject;
    }
}
