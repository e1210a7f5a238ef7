// Stand-in for the community studio's SVN hook (extension point org.talend.core.repository.svnHook).
package org.talend.core.repository.svn;

import java.util.Collection;

import org.eclipse.core.runtime.IPath;

/**
 * Says whether a project path goes to SVN: true or false decides, null leaves it to the other hooks.
 */
public interface SvnHook {

    Boolean accept(IPath projectRelativePath);

    void unloadAndRemoveResources(Collection<String> changedPaths);
}
