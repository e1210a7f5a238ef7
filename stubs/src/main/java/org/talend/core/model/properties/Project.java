// Stand-in for the community studio's project model (the EMF object behind a project): labels and, for a remote
// project, the URL of the repository it is stored in.
package org.talend.core.model.properties;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class Project extends MinimalEObjectImpl.Container {

    private String label;

    private String technicalLabel;

    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTechnicalLabel() {
        return technicalLabel;
    }

    public void setTechnicalLabel(String technicalLabel) {
        this.technicalLabel = technicalLabel;
    }

    /** null for a local project. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
