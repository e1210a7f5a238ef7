// Stand-in for the community studio's repository work unit: a piece of work the repository factory runs alone.
package org.talend.repository;

import org.talend.commons.exception.LoginException;
import org.talend.commons.exception.PersistenceException;

public abstract class RepositoryWorkUnit<T> {

    private final String name;

    private boolean filesModifiedOutsideOfRWU;

    private boolean avoidUnloadResources;

    public RepositoryWorkUnit(String name, Object classToSave) {
        this.name = name;
    }

    protected abstract void run() throws LoginException, PersistenceException;

    /** Runs the work; the repository factory calls it. */
    public void executeRun() throws LoginException, PersistenceException {
        run();
    }

    public String getName() {
        return name;
    }

    public void setFilesModifiedOutsideOfRWU(boolean filesModifiedOutsideOfRWU) {
        this.filesModifiedOutsideOfRWU = filesModifiedOutsideOfRWU;
    }

    public boolean isFilesModifiedOutsideOfRWU() {
        return filesModifiedOutsideOfRWU;
    }

    public void setAvoidUnloadResources(boolean avoidUnloadResources) {
        this.avoidUnloadResources = avoidUnloadResources;
    }

    public boolean isAvoidUnloadResources() {
        return avoidUnloadResources;
    }
}
