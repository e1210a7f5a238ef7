// Stand-in for the studio remote provider's credentials lookup: a remote project is reached as the logged-in user.
package org.talend.repository.remoteprovider;

import org.talend.core.context.RepositoryContext;
import org.talend.core.model.properties.Project;
import org.talend.core.model.properties.User;
import org.talend.core.runtime.CoreRuntimePlugin;

public final class UserAuthenticationInfoHelper {

    private UserAuthenticationInfoHelper() {
    }

    /** The logged-in user's credentials for a remote project; null for a local project or before login. */
    public static UserAuthenticationInfo getProjectUserAuth(Project emfProject) {
        if (emfProject == null || emfProject.getUrl() == null) {
            return null;
        }
        User user = ((RepositoryContext) CoreRuntimePlugin.getInstance().getContext()
                .getProperty(org.talend.core.context.Context.REPOSITORY_CONTEXT_KEY)).getUser();
        return user == null ? null : new UserAuthenticationInfo(user.getLogin(), user.getPassword());
    }
}
