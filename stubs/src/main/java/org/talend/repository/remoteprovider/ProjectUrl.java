// Stand-in for the studio remote provider's parsed project URL: which storage a remote project lives in.
package org.talend.repository.remoteprovider;

public class ProjectUrl {

    public enum ProjectStorage {
        SVN,
        GIT
    }

    private final ProjectStorage storage;

    public ProjectUrl(ProjectStorage storage) {
        this.storage = storage;
    }

    public ProjectStorage getStorage() {
        return storage;
    }
}
