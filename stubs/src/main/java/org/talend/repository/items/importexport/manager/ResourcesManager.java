// Stand-in for the community studio's import source: the files of an archive by path.
package org.talend.repository.items.importexport.manager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.eclipse.core.runtime.IPath;

public abstract class ResourcesManager {

    public abstract Collection<IPath> getPaths();

    /** The file's content, or null when the archive has no such file. */
    public abstract InputStream getStream(IPath path) throws IOException;
}
