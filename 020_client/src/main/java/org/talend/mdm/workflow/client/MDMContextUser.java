package org.talend.mdm.workflow.client;

import java.io.Serializable;

/**
 * The user logged in to the MDM server that a process context acts for.
 */
public class MDMContextUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String username;

    public MDMContextUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
