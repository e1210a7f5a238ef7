// Stand-in for the workflow studio's generated EMF model (process): MainProcess
package org.telnevio.studio.model.process;

import org.eclipse.emf.common.util.EList;

public interface MainProcess extends AbstractProcess {

    String getBonitaVersion();

    void setBonitaVersion(String value);

    String getBonitaModelVersion();

    void setBonitaModelVersion(String value);

    EList<DataType> getDatatypes();
}
