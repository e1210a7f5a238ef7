/*
 * Decides, for the SVN layer, how paths under the project's "mdm" folder are treated. accept
 * rejects temporary ".er" files and, for ".proc" files, returns whether the name carries a version
 * suffix. It returns null when neither rule applies. unloadAndRemoveResources does nothing.
 */
package org.talend.mdm.repository.svn.hook;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPath;
import org.talend.core.repository.svn.SvnHook;

public class MDMSvnHookProvider implements SvnHook {

    // match .proc file names that carry a version suffix
    final Pattern PATTERN_PROC6 = Pattern.compile(".+?-\\d+\\.\\d+(\\.\\d+)?\\.proc"); //$NON-NLS-1$

    public void unloadAndRemoveResources(Collection<String> changedPaths) {
    }

    public Boolean accept(IPath projectRelativePath) {
        // Only paths with at least two segments whose first segment is "mdm", compared without
        // case, are judged.
        if (projectRelativePath.segmentCount() > 1) {
            String firstSegment = projectRelativePath.segment(0);
            if (firstSegment.equalsIgnoreCase("mdm")) { //$NON-NLS-1$
                String lastSegment = projectRelativePath.lastSegment();
                // For example, "mdm/x/temp_a.er" gives false.
                if (lastSegment.startsWith("temp_") && lastSegment.endsWith(".er")) { //$NON-NLS-1$ //$NON-NLS-2$
                    return false;
                }
                // For example, "mdm/x/a-0.1.proc" gives true and "mdm/x/a.proc" gives false.
                if (lastSegment.endsWith(".proc")) { //$NON-NLS-1$
                    Matcher matcher = PATTERN_PROC6.matcher(lastSegment);
                    return matcher.matches();
                }
            }
        }
        return null;
    }

}
