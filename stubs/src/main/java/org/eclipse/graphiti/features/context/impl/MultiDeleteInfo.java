// Stand-in for Graphiti (not served): how a delete of several elements asks the user.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IMultiDeleteInfo;

public class MultiDeleteInfo implements IMultiDeleteInfo {

    private final boolean showDialog;

    private final boolean deleteCanceled;

    private final int number;

    public MultiDeleteInfo(boolean showDialog, boolean deleteCanceled, int number) {
        this.showDialog = showDialog;
        this.deleteCanceled = deleteCanceled;
        this.number = number;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isDeleteCanceled() {
        return deleteCanceled;
    }

    public int getNumber() {
        return number;
    }
}
