// Stand-in for the community MDM repository's externalized strings (the ones the enterprise plug-ins read).
package org.talend.mdm.repository.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.talend.mdm.repository.i18n.messages"; //$NON-NLS-1$

    public static String ImportServerObjectWizard_customForm;

    public static String ImportServerObjectWizard_loadCustomForm;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
