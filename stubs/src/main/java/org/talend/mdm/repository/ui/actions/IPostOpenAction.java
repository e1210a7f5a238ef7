// Stand-in for the community repository's contract of an editor that does more once it is open.
package org.talend.mdm.repository.ui.actions;

public interface IPostOpenAction {

    void doPostOpen();
}
