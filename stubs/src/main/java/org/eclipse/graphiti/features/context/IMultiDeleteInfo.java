// Stand-in for Graphiti (not served): how a delete of several elements asks the user.
package org.eclipse.graphiti.features.context;

public interface IMultiDeleteInfo {

    boolean isShowDialog();

    boolean isDeleteCanceled();

    int getNumber();
}
