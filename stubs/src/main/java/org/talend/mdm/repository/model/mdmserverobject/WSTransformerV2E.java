// Stand-in for the community MDM repository's process (transformer): its steps.
package org.talend.mdm.repository.model.mdmserverobject;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class WSTransformerV2E extends MDMServerObject {

    private final EList<WSTransformerProcessStepE> processSteps = new BasicEList<WSTransformerProcessStepE>();

    public EList<WSTransformerProcessStepE> getProcessSteps() {
        return processSteps;
    }
}
