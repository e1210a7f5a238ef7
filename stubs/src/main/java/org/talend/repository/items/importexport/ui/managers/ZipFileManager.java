// Stand-in for the community studio's import source over a zip archive.
package org.talend.repository.items.importexport.ui.managers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.talend.repository.items.importexport.manager.ResourcesManager;

public class ZipFileManager extends ResourcesManager {

    private final ZipFile zipFile;

    public ZipFileManager(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public Collection<IPath> getPaths() {
        List<IPath> paths = new ArrayList<IPath>();
        for (ZipEntry entry : Collections.list(zipFile.entries())) {
            if (!entry.isDirectory()) {
                paths.add(new Path(entry.getName()));
            }
        }
        return paths;
    }

    @Override
    public InputStream getStream(IPath path) throws IOException {
        ZipEntry entry = zipFile.getEntry(path.toString());
        return entry == null ? null : zipFile.getInputStream(entry);
    }
}
