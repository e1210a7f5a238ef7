// Stand-in for the studio XML editor's holder of outside information (jobs, processes, workflows) that pages pick from.
package com.amalto.workbench.widgets.xmleditor.infoholder;

public abstract class ExternalInfoHolder<T> {

    public abstract T getExternalInfo();

    public abstract String getId();
}
