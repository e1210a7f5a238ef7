// Stand-in for the community studio's commons plug-in: the debug switch (system property "studio.debug").
package org.talend.commons;

public final class CommonsPlugin {

    private CommonsPlugin() {
    }

    public static boolean isDebugMode() {
        return Boolean.getBoolean("studio.debug"); //$NON-NLS-1$
    }
}
