// Stand-in for the studio SVN provider's workbench-wide handler.
package org.talend.repository.svnprovider;

/**
 * Holds the one SVN handler the workbench shares.
 */
public final class SvnEclipseHandlerFactory {

    private static final SvnEclipseHandlerFactory GLOBAL = new SvnEclipseHandlerFactory();

    private SvnHandler svnHandler;

    private SvnEclipseHandlerFactory() {
    }

    public static SvnEclipseHandlerFactory getGlobalHandler() {
        return GLOBAL;
    }

    public synchronized SvnHandler getSvnHandler() {
        if (svnHandler == null) {
            svnHandler = new SvnHandler(SvnHandlerFactory.createSvnClient());
        }
        return svnHandler;
    }
}
