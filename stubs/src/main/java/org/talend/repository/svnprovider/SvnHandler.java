// Stand-in for the studio SVN provider's handler: the operations the plug-ins call, done by served svnkit javahl.
package org.talend.repository.svnprovider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.tigris.subversion.javahl.ClientException;
import org.tigris.subversion.javahl.CopySource;
import org.tigris.subversion.javahl.Depth;
import org.tigris.subversion.javahl.DirEntry;
import org.tigris.subversion.javahl.Info;
import org.tigris.subversion.javahl.NodeKind;
import org.tigris.subversion.javahl.Notify2;
import org.tigris.subversion.javahl.NotifyInformation;
import org.tigris.subversion.javahl.Revision;
import org.tigris.subversion.javahl.SVNClientInterface;
import org.tigris.subversion.javahl.Status;

/**
 * Works on URLs (server side) and working-copy paths alike; a switch tells the contributed
 * {@link ISvnEventListener}s of each path it touched.
 */
public class SvnHandler {

    public static final String EVENT_LISTENER_POINT = "org.talend.repository.svnprovider.svnEventListener"; //$NON-NLS-1$

    private static final String MESSAGE = "studio"; //$NON-NLS-1$

    private final SVNClientInterface client;

    public SvnHandler(SVNClientInterface client) {
        this.client = client;
    }

    public Info info(String pathOrUrl) throws ClientException {
        return client.info(pathOrUrl);
    }

    /** The direct children of a folder at HEAD. */
    public DirEntry[] list(String url) throws ClientException {
        return client.list(url, Revision.HEAD, false);
    }

    /** Copies into the folder destFolderUrl, keeping the source name; revision -1 is HEAD. */
    public void copy(String srcUrl, String destFolderUrl, long revision) throws ClientException {
        Revision rev = revision < 0 ? Revision.HEAD : Revision.getInstance(revision);
        client.copy(new CopySource[] { new CopySource(srcUrl, rev, rev) }, destFolderUrl, MESSAGE, true, false, null);
    }

    public void delete(String url) throws ClientException {
        client.remove(new String[] { url }, MESSAGE, true);
    }

    public void mkdir(String[] urls, String message) throws ClientException {
        client.mkdir(urls, message == null || message.isEmpty() ? MESSAGE : message);
    }

    public void move(String srcUrl, String destUrl) throws ClientException {
        client.move(srcUrl, destUrl, MESSAGE, true);
    }

    public Status singleStatus(String path, boolean onServer) throws ClientException {
        return client.singleStatus(path, onServer);
    }

    /**
     * Whether a working-copy path is under version control (added or committed); for a URL, whether the server has
     * that entry at HEAD.
     */
    public boolean isInSvn(String path) throws ClientException {
        if (path.contains("://")) { //$NON-NLS-1$
            int slash = path.lastIndexOf('/');
            for (DirEntry entry : list(path.substring(0, slash))) {
                if (entry.getPath().equals(path.substring(slash + 1))) {
                    return true;
                }
            }
            return false;
        }
        Status status = client.singleStatus(path, false);
        return status != null && status.isManaged() && status.getNodeKind() != NodeKind.none;
    }

    /**
     * Switches a working copy to another URL of the repository; the listeners hear of each path it touched.
     */
    public long doSwitch(final String path, final String url) throws ClientException {
        return notifying(new Callable() {

            public long call() throws ClientException {
                return client.doSwitch(path, url, Revision.HEAD, Revision.HEAD, Depth.infinity, false, false, false);
            }
        });
    }

    private interface Callable {

        long call() throws ClientException;
    }

    private long notifying(Callable operation) throws ClientException {
        final ISvnEventListener[] listeners = readListeners();
        client.notification2(new Notify2() {

            @Override
            public void onNotify(NotifyInformation info) {
                for (ISvnEventListener listener : listeners) {
                    listener.onNotify(info.getAction(), info.getPath());
                }
            }
        });
        try {
            return operation.call();
        } finally {
            client.notification2(null);
        }
    }

    private static ISvnEventListener[] readListeners() {
        IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(EVENT_LISTENER_POINT);
        ISvnEventListener[] listeners = new ISvnEventListener[elements.length];
        for (int i = 0; i < elements.length; i++) {
            try {
                listeners[i] = (ISvnEventListener) elements[i].createExecutableExtension("class"); //$NON-NLS-1$
            } catch (CoreException e) {
                throw new IllegalStateException(e);
            }
        }
        return listeners;
    }
}
