// Stand-in for the workflow engine's business archive resource: a named file content.
package org.telnevio.engine.bpm.bar;

public class BarResource {

    private final String name;

    private final byte[] content;

    public BarResource(String name, byte[] content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }
}
