// Stand-in for the community studio's MDM server definition (name, address, credentials of one MDM server).
package org.talend.mdm.repository.model.mdmmetadata;

public class MDMServerDef {

    private final String name;

    private final String protocol;

    private final String host;

    private final String port;

    private final String path;

    private final String user;

    private String passwd;

    public MDMServerDef(String name, String protocol, String host, String port, String path, String user, String passwd) {
        this.name = name;
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.path = path;
        this.user = user;
        this.passwd = passwd;
    }

    public String getName() {
        return name;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public String getUser() {
        return user;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * The web-service endpoint: protocol://host:port/path.
     */
    public String getUrl() {
        return protocol + "://" + host + ":" + port + (path.startsWith("/") ? path : "/" + path); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    /**
     * A copy with the password in clear (this definition keeps it as given).
     */
    public MDMServerDef getDecryptedServerDef() {
        return new MDMServerDef(name, protocol, host, port, path, user, passwd);
    }
}
