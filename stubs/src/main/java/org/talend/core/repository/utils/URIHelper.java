// Stand-in for the community studio's URI helper: the workspace file of a repository resource URI.
package org.talend.core.repository.utils;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.talend.core.repository.model.ProxyRepositoryFactory;

public final class URIHelper {

    private URIHelper() {
    }

    /** The file of a file: URI, or of a platform:/resource URI under the open workspace. */
    public static IFile getFile(URI uri) {
        ProxyRepositoryFactory factory = ProxyRepositoryFactory.getInstance();
        File file = uri.isPlatformResource() ? new File(factory.getProject().getFolder().getParentFile(), uri.toPlatformString(true))
                : new File(uri.toFileString());
        return factory.getResources().file(file);
    }
}
