// Stand-in for the community studio's HTTP helper: uploads a file to the MDM server's upload service (or, with
// ?deletefile=, removes an uploaded file) over HTTP with the user's credentials.
package com.amalto.workbench.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class HttpClientUtil {

    /** Returns the file's path on the server ("" after a removal). */
    public static String uploadFileToAppServer(String uploadURL, String localFilename, String username, String password)
            throws IOException {
        boolean delete = uploadURL.contains("deletefile="); //$NON-NLS-1$
        File file = new File(localFilename);
        URL url = new URL(delete ? uploadURL
                : uploadURL + "?fileName=" + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8)); //$NON-NLS-1$
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST"); //$NON-NLS-1$
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Basic " //$NON-NLS-1$ //$NON-NLS-2$
                + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8))); //$NON-NLS-1$
        try (OutputStream out = connection.getOutputStream()) {
            if (!delete) {
                Files.copy(file.toPath(), out);
            }
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + ": " + uploadURL); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
