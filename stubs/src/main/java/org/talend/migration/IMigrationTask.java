// Stand-in for the community studio's migration task: run once per project, in the order of its date.
package org.talend.migration;

import java.util.Date;

public interface IMigrationTask {

    enum ExecutionResult {
        SUCCESS_WITH_ALERT,
        SUCCESS_NO_ALERT,
        SKIPPED,
        FAILURE,
        NOTHING_TO_DO
    }

    Date getOrder();
}
