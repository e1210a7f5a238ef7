// Stand-in for the workflow studio's engine client settings: kept as system properties, as the engine client reads them.
package org.telnevio.studio.common;

public class BonitaHomeUtil {

    public static final String API_TYPE = "org.telnevio.engine.api-type";

    public static final String SERVER_URL = "org.telnevio.engine.server.url";

    public static void configureBonitaClient(String apiType, String host, int port) {
        System.setProperty(API_TYPE, apiType);
        System.setProperty(SERVER_URL, "http://" + host + ":" + port);
    }
}
