// Stand-in for the MDM server's HTTP side on this machine (loopback, JDK HTTP server): the public component listings
// and files (pictures, custom types), the match simulation and file uploads (.bar files to deploy), for the server bound at <base>/services/soap.
package org.talend.mdm.server.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class MDMHttpServer {

    private static final String LISTING = "/services/pubcomponent/"; //$NON-NLS-1$

    private static final String FILES = "/pubcomponent/"; //$NON-NLS-1$

    private static final String SIMULATION = "/services/matching/simulate"; //$NON-NLS-1$

    private static final String UPLOAD = "/services/uploadFile"; //$NON-NLS-1$

    private final HttpServer http;

    private final String contextPath;

    private MDMHttpServer(HttpServer http, String contextPath) {
        this.http = http;
        this.contextPath = contextPath;
    }

    /**
     * Starts an HTTP server on a free loopback port under the context path (e.g. "/talendmdm").
     */
    public static MDMHttpServer start(String contextPath) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        MDMHttpServer server = new MDMHttpServer(http, contextPath);
        http.createContext(contextPath, server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The server's base address by host name, e.g. http://localhost:port/talendmdm.
     */
    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + contextPath; //$NON-NLS-1$
    }

    /**
     * The web-service address of the MDM server that this HTTP side serves.
     */
    public String getSoapUrl() {
        return getBaseUrl() + "/services/soap"; //$NON-NLS-1$
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            MDMServer server = MDMServer.lookup(getSoapUrl());
            if (server == null) {
                reply(exchange, 503, "No MDM server is bound at " + getSoapUrl()); //$NON-NLS-1$
                return;
            }
            if (!authorized(server, exchange.getRequestHeaders().getFirst("Authorization"))) { //$NON-NLS-1$
                reply(exchange, 401, "Unauthorized"); //$NON-NLS-1$
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(contextPath.length());
            if (path.startsWith(LISTING) && path.endsWith("/")) { //$NON-NLS-1$
                String kind = path.substring(LISTING.length(), path.length() - 1);
                StringBuilder listing = new StringBuilder();
                for (String name : server.getResources(kind).keySet()) {
                    listing.append(name).append('\t').append(FILES).append(kind).append('/').append(name).append('\n');
                }
                reply(exchange, 200, listing.toString());
            } else if (path.startsWith(FILES) && path.lastIndexOf('/') > FILES.length()) {
                int slash = path.lastIndexOf('/');
                String kind = path.substring(FILES.length(), slash);
                String name = path.substring(slash + 1);
                // data models (and their types) are published from the server's data models
                String model = kind.startsWith("secure/dataModels") ? server.getDataModel(name) : null; //$NON-NLS-1$
                byte[] content = model != null ? model.getBytes(StandardCharsets.UTF_8) : server.getResources(kind).get(name);
                if (content == null) {
                    reply(exchange, 404, "No resource " + path); //$NON-NLS-1$
                } else {
                    reply(exchange, 200, content);
                }
            } else if (path.equals(SIMULATION) && "POST".equals(exchange.getRequestMethod())) { //$NON-NLS-1$
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                reply(exchange, 200, MatchSimulation.simulate(server, query.get("model"), body)); //$NON-NLS-1$
            } else if (path.equals(UPLOAD) && "POST".equals(exchange.getRequestMethod())) { //$NON-NLS-1$
                // a file upload (the body, named by fileName) or, with deletefile, the removal of an uploaded file
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                if (query.containsKey("deletefile")) { //$NON-NLS-1$
                    server.deleteUpload(query.get("deletefile")); //$NON-NLS-1$
                    reply(exchange, 200, ""); //$NON-NLS-1$
                } else {
                    reply(exchange, 200, server.upload(query.get("fileName"), readAll(exchange.getRequestBody()))); //$NON-NLS-1$
                }
            } else {
                reply(exchange, 404, "No service at " + path); //$NON-NLS-1$
            }
        } catch (IllegalArgumentException e) {
            reply(exchange, 400, e.getMessage());
        }
    }

    private static boolean authorized(MDMServer server, String header) {
        if (header == null || !header.startsWith("Basic ")) { //$NON-NLS-1$
            return false;
        }
        String credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        return colon > 0 && server.authenticate(credentials.substring(0, colon), credentials.substring(colon + 1));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) { //$NON-NLS-1$
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    parameters.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] content) throws IOException {
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
