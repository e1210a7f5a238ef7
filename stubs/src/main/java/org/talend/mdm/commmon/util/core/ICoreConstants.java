// Stand-in for the MDM common constants: the access rights a role may have on a workflow.
package org.talend.mdm.commmon.util.core;

public interface ICoreConstants {

    String[] WORKFLOW_ACCESSES = { "Read-only", "Read & Write", "Hidden" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
}
