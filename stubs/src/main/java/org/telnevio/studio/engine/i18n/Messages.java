// Stand-in for the workflow studio engine plug-in's messages.
package org.telnevio.studio.engine.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.telnevio.studio.engine.i18n.messages";

    public static String buildingBar;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
