// Stand-in for the community MDM repository's marker of editors whose item shows its SVN or git history.
package org.talend.mdm.repository.ui.editors;

public interface ISvnGitHistory {
}
