// Stand-in for the workflow engine's business archive builder.
package org.telnevio.engine.bpm.bar;

public class BusinessArchiveBuilder {

    private BusinessArchive archive;

    public BusinessArchiveBuilder createNewBusinessArchive() {
        archive = new BusinessArchive();
        return this;
    }

    /** A jar the process runs with, under classpath/. */
    public BusinessArchiveBuilder addClasspathResource(BarResource resource) {
        archive.put("classpath/" + resource.getName(), resource.getContent());
        return this;
    }

    /** Any other file, under its path in the archive. */
    public BusinessArchiveBuilder addResource(String path, byte[] content) {
        archive.put(path, content);
        return this;
    }

    public BusinessArchive done() {
        return archive;
    }
}
