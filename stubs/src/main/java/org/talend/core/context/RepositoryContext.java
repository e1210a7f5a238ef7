// Stand-in for the community studio's repository context: the user who opened the repository.
package org.talend.core.context;

import org.talend.core.model.properties.User;
import org.talend.core.repository.model.ProxyRepositoryFactory;

public class RepositoryContext {

    /** The user the repository factory's project is open for, or null before a project is open. */
    public User getUser() {
        String login = ProxyRepositoryFactory.getInstance().getUserLogin();
        if (login == null) {
            return null;
        }
        User user = new User();
        user.setLogin(login);
        return user;
    }
}
