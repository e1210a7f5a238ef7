// Stand-in for the community studio's reader of the server's resource listings (custom types, pictures) over HTTP.
package com.amalto.workbench.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.amalto.workbench.models.TreeObject;

public final class ResourcesUtil {

    private static final Log LOG = LogFactory.getLog(ResourcesUtil.class);

    private ResourcesUtil() {
    }

    public static List<String> getResourcesNameListFromURI(String uri, TreeObject treeObject) {
        return new ArrayList<String>(getResourcesMapFromURI(uri, treeObject).keySet());
    }

    /**
     * Reads the listing at the URI with the server user's credentials: one line per resource, its name, a tab and
     * its path under the server's base address. A failed request gives an empty map.
     */
    public static Map<String, String> getResourcesMapFromURI(String uri, TreeObject treeObject) {
        Map<String, String> resources = new LinkedHashMap<String, String>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            String credentials = treeObject.getUsername() + ":" + treeObject.getPassword(); //$NON-NLS-1$
            connection.setRequestProperty("Authorization", //$NON-NLS-1$
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8))); //$NON-NLS-1$
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LOG.error("Cannot read resources at " + uri + ": HTTP " + connection.getResponseCode()); //$NON-NLS-1$ //$NON-NLS-2$
                return resources;
            }
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    int tab = line.indexOf('\t');
                    if (tab > 0) {
                        resources.put(line.substring(0, tab), line.substring(tab + 1));
                    }
                }
            }
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        }
        return resources;
    }
}
