// Stand-in for the community MDM repository's marker of editors whose item shows its SVN or git history.
package org.talend.mdm.repository.ui.editors;

public interface ISvnGitHistory {

    /** Shows the name (with the revision) as the editor's title. */
    void setName(String name);
}
