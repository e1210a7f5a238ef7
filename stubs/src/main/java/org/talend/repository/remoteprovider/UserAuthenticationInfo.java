// Stand-in for the studio remote provider's user credentials of a project.
package org.talend.repository.remoteprovider;

public class UserAuthenticationInfo {

    private final String login;

    private final String passwd;

    public UserAuthenticationInfo(String login, String passwd) {
        this.login = login;
        this.passwd = passwd;
    }

    public String getLogin() {
        return login;
    }

    public String getPasswd() {
        return passwd;
    }
}
