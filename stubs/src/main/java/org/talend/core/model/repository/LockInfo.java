// Stand-in for the community studio's lock information of an item: who holds the lock, from which application.
package org.talend.core.model.repository;

public class LockInfo {

    private final String user;

    private final String application;

    public LockInfo(String user, String application) {
        this.user = user;
        this.application = application;
    }

    public String getUser() {
        return user;
    }

    public String getApplication() {
        return application;
    }
}
