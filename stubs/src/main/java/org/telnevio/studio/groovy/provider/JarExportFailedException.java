// Stand-in for the workflow studio's failure to jar the Groovy scripts of a process.
package org.telnevio.studio.groovy.provider;

import java.io.IOException;

import org.eclipse.core.runtime.IStatus;

public class JarExportFailedException extends IOException {

    private static final long serialVersionUID = 1L;

    private final IStatus status;

    public JarExportFailedException(String message, IStatus status) {
        super(message, status.getException());
        this.status = status;
    }

    public IStatus getStatus() {
        return status;
    }
}
