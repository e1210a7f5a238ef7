// Stand-in for the studio's description of a deployable job: name, version, archive kind, folder and last server.
package com.amalto.workbench.utils;

public class JobInfo {

    private final String jobname;

    private final String jobversion;

    private final String suffix;

    private final String path;

    private final String lastServerName;

    /**
     * @param suffix "war" or "zip"
     */
    public JobInfo(String jobname, String jobversion, String suffix, String path, String lastServerName) {
        this.jobname = jobname;
        this.jobversion = jobversion;
        this.suffix = suffix;
        this.path = path;
        this.lastServerName = lastServerName;
    }

    public String getJobname() {
        return jobname;
    }

    public String getJobversion() {
        return jobversion;
    }

    public boolean isZip() {
        return "zip".equalsIgnoreCase(suffix); //$NON-NLS-1$
    }

    public boolean isWar() {
        return "war".equalsIgnoreCase(suffix); //$NON-NLS-1$
    }

    public String getPath() {
        return path;
    }

    public String getLastServerName() {
        return lastServerName;
    }
}
