// Stand-in for the studio git provider's pull listener (extension point org.talend.repository.gitprovider.pulledEventListener).
package org.talend.repository.gitprovider.core;

import org.eclipse.jgit.lib.Repository;

public interface IGitPulledEventListener {

    void onNotify(Repository repository, PullResult pullResult);
}
