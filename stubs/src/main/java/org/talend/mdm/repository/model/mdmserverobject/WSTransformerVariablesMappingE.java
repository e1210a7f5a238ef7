// Stand-in for the community MDM repository's process step variable mapping (pipeline variable <-> plug-in variable).
package org.talend.mdm.repository.model.mdmserverobject;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Here eClass() is Ecore's EObject, which lacks these two features.
 */
public class WSTransformerVariablesMappingE extends MinimalEObjectImpl.Container {

    private String pipelineVariable;

    private String pluginVariable;

    public String getPipelineVariable() {
        return pipelineVariable;
    }

    public void setPipelineVariable(String pipelineVariable) {
        this.pipelineVariable = pipelineVariable;
    }

    public String getPluginVariable() {
        return pluginVariable;
    }

    public void setPluginVariable(String pluginVariable) {
        this.pluginVariable = pluginVariable;
    }
}
