// Stand-in for the community studio's repository item status (locks and deletion).
package org.talend.commons.runtime.model.repository;

public enum ERepositoryStatus {
    DEFAULT,
    LOCK_BY_USER,
    LOCK_BY_OTHER,
    DELETED
}
