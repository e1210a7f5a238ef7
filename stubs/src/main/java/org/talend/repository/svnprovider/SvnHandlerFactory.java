// Stand-in for the studio SVN provider's client factory: clients are served svnkit javahl clients.
package org.talend.repository.svnprovider;

import org.tigris.subversion.javahl.SVNClientInterface;
import org.tmatesoft.svn.core.javahl.SVNClientImpl;

public final class SvnHandlerFactory {

    private SvnHandlerFactory() {
    }

    public static SVNClientInterface createSvnClient() {
        return SVNClientImpl.newInstance();
    }
}
