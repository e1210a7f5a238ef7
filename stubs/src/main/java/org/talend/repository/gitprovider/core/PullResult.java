// Stand-in for the studio git provider's pull result: it carries jgit's own merge result.
package org.talend.repository.gitprovider.core;

import org.eclipse.jgit.api.MergeResult;

public class PullResult {

    private final MergeResult mergeResult;

    public PullResult(MergeResult mergeResult) {
        this.mergeResult = mergeResult;
    }

    public MergeResult getMergeResult() {
        return mergeResult;
    }
}
