// Stand-in for the studio remote provider's parsed project URL: which storage a remote project lives in.
package org.talend.repository.remoteprovider;

public class ProjectUrl {

    public enum ProjectStorage {
        SVN,
        GIT
    }

    private final String url;

    private final ProjectStorage storage;

    public ProjectUrl(String url, ProjectStorage storage) {
        this.url = url;
        this.storage = storage;
    }

    public String getUrl() {
        return url;
    }

    public ProjectStorage getStorage() {
        return storage;
    }
}
