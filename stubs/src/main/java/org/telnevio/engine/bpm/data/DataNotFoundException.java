// Stand-in for the workflow engine's error when a process variable does not exist.
package org.telnevio.engine.bpm.data;

import org.telnevio.engine.exception.BonitaException;

public class DataNotFoundException extends BonitaException {

    private static final long serialVersionUID = 1L;

    public DataNotFoundException(String message) {
        super(message);
    }
}
