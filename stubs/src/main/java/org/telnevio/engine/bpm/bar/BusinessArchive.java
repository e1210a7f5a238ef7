// Stand-in for the workflow engine's business archive (.bar): its entries by path.
package org.telnevio.engine.bpm.bar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps archive entries in insertion order by path; writeTo zips them in that order, creating the
 * parent folders first.
 */
public class BusinessArchive {

    private final Map<String, byte[]> resources = new LinkedHashMap<>();

    void put(String path, byte[] content) {
        resources.put(path, content);
    }

    public Map<String, byte[]> getResources() {
        return Collections.unmodifiableMap(resources);
    }

    public byte[] getResource(String path) {
        return resources.get(path);
    }

    /** Writes the entries as a zip file. */
    public void writeTo(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> entry : resources.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
    }
}
