// Stand-in for the community studio's server tree node: a server object (type code, key, object) under a server root.
package com.amalto.workbench.models;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

public class TreeObject {

    private String displayName;

    private TreeParent serverRoot;

    private TreeParent parent;

    private int type;

    private Object wsKey;

    private Object wsObject;

    public TreeObject() {
    }

    public TreeObject(String displayName, TreeParent serverRoot, int type, Object wsKey, Object wsObject) {
        this.displayName = displayName;
        this.serverRoot = serverRoot;
        this.type = type;
        this.wsKey = wsKey;
        this.wsObject = wsObject;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return displayName;
    }

    public int getType() {
        return type;
    }

    public Object getWsKey() {
        return wsKey;
    }

    public Object getWsObject() {
        return wsObject;
    }

    public void setWsObject(Object wsObject) {
        this.wsObject = wsObject;
    }

    public TreeParent getParent() {
        return parent;
    }

    public void setParent(TreeParent parent) {
        this.parent = parent;
    }

    /**
     * The server root: the root given at creation, else the top of the tree.
     */
    public TreeParent getServerRoot() {
        if (serverRoot != null) {
            return serverRoot;
        }
        TreeObject top = this;
        while (top.getParent() != null) {
            top = top.getParent();
        }
        return top instanceof TreeParent ? (TreeParent) top : null;
    }

    /**
     * The server's web-service address, kept as the key of the server root.
     */
    public String getEndpointAddress() {
        TreeParent root = getServerRoot();
        return root == null ? null : (String) root.getWsKey();
    }

    /**
     * The endpoint address with its host name replaced by the host's IP address.
     */
    public String getEndpointIpAddress() {
        String address = getEndpointAddress();
        if (address == null) {
            return null;
        }
        URI uri = URI.create(address);
        try {
            String ip = InetAddress.getByName(uri.getHost()).getHostAddress();
            int at = address.indexOf(uri.getHost(), address.indexOf("//") + 2); //$NON-NLS-1$
            return address.substring(0, at) + ip + address.substring(at + uri.getHost().length());
        } catch (UnknownHostException e) {
            return address;
        }
    }

    /**
     * The user of the server root, kept with the password as "user:password" in the root's object.
     */
    public String getUsername() {
        String credentials = credentials();
        return credentials == null ? null : credentials.substring(0, credentials.indexOf(':'));
    }

    public String getPassword() {
        String credentials = credentials();
        return credentials == null ? null : credentials.substring(credentials.indexOf(':') + 1);
    }

    private String credentials() {
        TreeParent root = getServerRoot();
        Object object = root == null ? null : root.getWsObject();
        return object instanceof String && ((String) object).indexOf(':') >= 0 ? (String) object : null;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
