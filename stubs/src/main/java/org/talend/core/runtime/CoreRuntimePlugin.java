// Stand-in for the community studio's core runtime plug-in: the way to the repository factory.
package org.talend.core.runtime;

import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.repository.model.IProxyRepositoryFactory;

public final class CoreRuntimePlugin {

    private static final CoreRuntimePlugin INSTANCE = new CoreRuntimePlugin();

    private CoreRuntimePlugin() {
    }

    public static CoreRuntimePlugin getInstance() {
        return INSTANCE;
    }

    public IProxyRepositoryFactory getProxyRepositoryFactory() {
        return ProxyRepositoryFactory.getInstance();
    }

    private final org.talend.core.context.Context context = new org.talend.core.context.Context();

    public org.talend.core.context.Context getContext() {
        return context;
    }
}
