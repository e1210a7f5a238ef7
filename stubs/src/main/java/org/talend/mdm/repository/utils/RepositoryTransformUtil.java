// Stand-in for the community MDM repository's name transforms: the short name shown for a process.
package org.talend.mdm.repository.utils;

public final class RepositoryTransformUtil {

    private static final RepositoryTransformUtil INSTANCE = new RepositoryTransformUtil();

    private RepositoryTransformUtil() {
    }

    public static RepositoryTransformUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The process name without its type prefix ("Runnable_Order#Start" gives "Order#Start"); with withPrefix the
     * name stays as it is.
     */
    public String transformToSilyProcessName(String processName, boolean withPrefix) {
        int pos = processName.indexOf('_');
        return withPrefix || pos < 0 ? processName : processName.substring(pos + 1);
    }
}
