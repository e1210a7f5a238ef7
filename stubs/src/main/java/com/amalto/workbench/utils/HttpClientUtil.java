// Stand-in for the community studio's HTTP helper: uploads a file to (or, with ?deletefile=, deletes it from) the
// MDM server at the URL's host and port.
package com.amalto.workbench.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.talend.mdm.server.stub.MDMServer;

public class HttpClientUtil {

    /** Returns the file's path on the server ("" after a delete). */
    public static String uploadFileToAppServer(String uploadURL, String localFilename, String username, String password)
            throws IOException {
        MDMServer server = MDMServer.lookupByOrigin(uploadURL);
        if (server == null) {
            throw new IOException("Connection refused: " + uploadURL); //$NON-NLS-1$
        }
        if (!server.authenticate(username, password)) {
            throw new IOException("HTTP 401 Unauthorized: " + uploadURL); //$NON-NLS-1$
        }
        int delete = uploadURL.indexOf("deletefile="); //$NON-NLS-1$
        if (delete >= 0) {
            server.deleteUpload(uploadURL.substring(delete + "deletefile=".length())); //$NON-NLS-1$
            return ""; //$NON-NLS-1$
        }
        File file = new File(localFilename);
        return server.upload(file.getName(), Files.readAllBytes(file.toPath()));
    }
}
