// Stand-in for the studio XML editor's description of a workflow: name, pool and version.
package com.amalto.workbench.widgets.xmleditor.util;

public class WorkflowInfo {

    private final String name;

    private final String poolName;

    private final String version;

    public WorkflowInfo(String name, String poolName, String version) {
        this.name = name;
        this.poolName = poolName;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getPoolName() {
        return poolName;
    }

    public String getVersion() {
        return version;
    }
}
