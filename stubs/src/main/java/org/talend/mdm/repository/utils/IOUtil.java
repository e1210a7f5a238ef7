// Stand-in for the community studio's file helpers: temporary folders.
package org.talend.mdm.repository.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;

public final class IOUtil {

    private IOUtil() {
    }

    /**
     * A new empty folder under the system's temporary folder.
     */
    public static File getTempFolder() {
        try {
            return Files.createTempDirectory("mdm").toFile(); //$NON-NLS-1$
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The workspace's temporary folder (one per run of the host), created when missing.
     */
    public static File getWorkspaceTempFolder() {
        File folder = new File(System.getProperty("java.io.tmpdir"), "mdm-workspace-temp"); //$NON-NLS-1$ //$NON-NLS-2$
        folder.mkdirs();
        return folder;
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void cleanFolder(File folder) {
        FileUtils.deleteQuietly(folder);
    }
}
