// Stand-in for the community studio's server explorer service: the MDM server definitions saved in the studio.
package org.talend.mdm.workbench.serverexplorer.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

public final class ServerDefService {

    private static final Map<String, MDMServerDef> SERVER_DEFS = new LinkedHashMap<String, MDMServerDef>();

    private ServerDefService() {
    }

    public static synchronized void saveServerDef(MDMServerDef serverDef) {
        SERVER_DEFS.put(serverDef.getName(), serverDef);
    }

    public static synchronized void deleteServerDef(String name) {
        SERVER_DEFS.remove(name);
    }

    public static synchronized List<MDMServerDef> getAllServerDefs() {
        return new ArrayList<MDMServerDef>(SERVER_DEFS.values());
    }

    /**
     * A copy of the saved definition of that name (changes to it are not saved), or null.
     */
    public static synchronized MDMServerDef findServerDefByName(String name) {
        MDMServerDef def = name == null ? null : SERVER_DEFS.get(name);
        return def == null ? null : new MDMServerDef(def.getName(), def.getProtocol(), def.getHost(), def.getPort(),
                def.getPath(), def.getUser(), def.getPasswd());
    }
}
