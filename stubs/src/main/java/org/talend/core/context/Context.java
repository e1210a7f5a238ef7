// Stand-in for the community studio's context: named values the studio shares ("repositoryContext" among them).
package org.talend.core.context;

import java.util.HashMap;
import java.util.Map;

public class Context {

    public static final String REPOSITORY_CONTEXT_KEY = "repositoryContext"; //$NON-NLS-1$

    private final Map<String, Object> properties = new HashMap<String, Object>();

    public Context() {
        properties.put(REPOSITORY_CONTEXT_KEY, new RepositoryContext());
    }

    public synchronized Object getProperty(String key) {
        return properties.get(key);
    }
}
