// Stand-in for the workflow engine's process variable: its name and (deserialized) value.
package org.telnevio.engine.bpm.data;

import java.io.Serializable;

public class DataInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final Serializable value;

    public DataInstance(String name, Serializable value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Serializable getValue() {
        return value;
    }
}
