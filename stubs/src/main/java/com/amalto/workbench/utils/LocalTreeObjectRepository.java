// Stand-in for the community studio's local store of the server tree: the folders being filled from the server.
package com.amalto.workbench.utils;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LocalTreeObjectRepository {

    private static final LocalTreeObjectRepository INSTANCE = new LocalTreeObjectRepository();

    private final Set<String> accommodations = new LinkedHashSet<String>();

    private LocalTreeObjectRepository() {
    }

    public static LocalTreeObjectRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Marks a folder as being filled from the server, so that local categories are not merged into it meanwhile.
     */
    public synchronized void addAccommodation(String folder) {
        accommodations.add(folder);
    }

    public synchronized void clearAccommodation() {
        accommodations.clear();
    }
}
