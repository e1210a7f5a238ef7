// Stand-in for the community studio's server tree folder (and server root): a tree node with children.
package com.amalto.workbench.models;

import java.util.ArrayList;
import java.util.List;

public class TreeParent extends TreeObject {

    private final List<TreeObject> children = new ArrayList<TreeObject>();

    public TreeParent(String displayName, TreeParent serverRoot, int type, Object wsKey, Object wsObject) {
        super(displayName, serverRoot, type, wsKey, wsObject);
    }

    public synchronized void addChild(TreeObject child) {
        children.add(child);
        child.setParent(this);
    }

    public synchronized void removeChild(TreeObject child) {
        children.remove(child);
        child.setParent(null);
    }

    public synchronized TreeObject[] getChildren() {
        return children.toArray(new TreeObject[children.size()]);
    }

    public synchronized void setChildren(List<TreeObject> newChildren) {
        children.clear();
        for (TreeObject child : newChildren) {
            addChild(child);
        }
    }

    private com.amalto.workbench.utils.UserInfo user;

    /** The user that connects to the server of this root. */
    public com.amalto.workbench.utils.UserInfo getUser() {
        return user;
    }

    public void setUser(com.amalto.workbench.utils.UserInfo user) {
        this.user = user;
    }
}
