// Stand-in for the community studio's action usage log: the studio counts each repository action run.
package org.talend.repository.token;

import java.util.HashMap;
import java.util.Map;

public final class RepositoryActionLogger {

    private static final Map<String, Integer> COUNTS = new HashMap<String, Integer>();

    private RepositoryActionLogger() {
    }

    public static synchronized void logAction(String actionClassName) {
        Integer count = COUNTS.get(actionClassName);
        COUNTS.put(actionClassName, count == null ? 1 : count + 1);
    }
}
