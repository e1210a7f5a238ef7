// Stand-in for the workflow studio common plug-in's messages.
package org.telnevio.studio.common;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.telnevio.studio.common.messages";

    public static String bosProductName;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
