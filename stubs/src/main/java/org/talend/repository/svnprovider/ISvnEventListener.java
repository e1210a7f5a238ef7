// Stand-in for the studio SVN provider's update listener (extension point org.talend.repository.svnprovider.svnEventListener).
package org.talend.repository.svnprovider;

/**
 * Told of each path an SVN update touched; action is the javahl NotifyAction code.
 */
public interface ISvnEventListener {

    void onNotify(int action, String path);
}
