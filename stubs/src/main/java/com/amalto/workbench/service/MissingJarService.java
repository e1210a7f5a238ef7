// Stand-in for the community studio's check of the library jars the MDM studio needs; the jars are the files named in
// the system property "mdm.required.jars" (path-separator list).
package com.amalto.workbench.service;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public final class MissingJarService {

    private static final Logger log = Logger.getLogger(MissingJarService.class);

    private static final MissingJarService INSTANCE = new MissingJarService();

    private MissingJarService() {
    }

    public static MissingJarService getInstance() {
        return INSTANCE;
    }

    /**
     * True when every required jar exists; otherwise the missing ones are logged, and shown when showUI.
     */
    public boolean checkMissingJar(boolean showUI) {
        List<String> missing = new ArrayList<String>();
        String required = System.getProperty("mdm.required.jars", ""); //$NON-NLS-1$ //$NON-NLS-2$
        for (String jar : required.split(File.pathSeparator)) {
            if (!jar.trim().isEmpty() && !new File(jar.trim()).isFile()) {
                missing.add(jar.trim());
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        log.warn("Missing jars: " + missing); //$NON-NLS-1$
        if (showUI) {
            MessageDialog.openWarning(Display.getDefault().getActiveShell(), "Missing jars", missing.toString()); //$NON-NLS-1$
        }
        return false;
    }
}
