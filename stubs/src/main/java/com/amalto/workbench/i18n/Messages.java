// Stand-in for the studio's workbench messages: only the keys the tree uses.
package com.amalto.workbench.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.amalto.workbench.i18n.messages"; //$NON-NLS-1$

    public static String _ChangeToSequenceType;

    public static String _ComplexTypeToSequence;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
