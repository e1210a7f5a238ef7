// Stand-in for the workflow studio diagram plug-in's messages.
package org.telnevio.studio.diagram.custom.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.telnevio.studio.diagram.custom.i18n.messages";

    public static String newDiagram;

    public static String newFilePrefix;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
