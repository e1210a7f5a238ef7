// Stand-in for the workflow studio's platform helper.
package org.telnevio.studio.common.platform.tools;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.IProgressMonitor;

public class PlatformUtil {

    /** Copies a file, or a folder with its content, into the destination folder. */
    public static void copyResource(File destFolder, File source, IProgressMonitor monitor) throws IOException {
        if (source.isDirectory()) {
            FileUtils.copyDirectoryToDirectory(source, destFolder);
        } else {
            FileUtils.copyFileToDirectory(source, destFolder);
        }
    }
}
