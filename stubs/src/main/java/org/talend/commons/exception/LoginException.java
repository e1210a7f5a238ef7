// Stand-in for the community studio's login failure.
package org.talend.commons.exception;

public class LoginException extends Exception {

    private static final long serialVersionUID = 1L;

    public LoginException(String message) {
        super(message);
    }
}
