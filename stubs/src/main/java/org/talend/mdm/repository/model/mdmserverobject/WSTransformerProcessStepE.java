// Stand-in for the community MDM repository's process step: the plug-in it runs and that plug-in's parameters.
package org.talend.mdm.repository.model.mdmserverobject;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class WSTransformerProcessStepE extends MinimalEObjectImpl.Container {

    private String pluginJNDI;

    private String parameters;

    private String description;

    private boolean disabled;

    public String getPluginJNDI() {
        return pluginJNDI;
    }

    public void setPluginJNDI(String pluginJNDI) {
        this.pluginJNDI = pluginJNDI;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * A plain BasicEList, as is outputMappings: unlike the lists EMF generates for a many-valued
     * reference, neither sends notifications nor refuses the same mapping added twice.
     */
    private final org.eclipse.emf.common.util.EList<WSTransformerVariablesMappingE> inputMappings = new org.eclipse.emf.common.util.BasicEList<WSTransformerVariablesMappingE>();

    private final org.eclipse.emf.common.util.EList<WSTransformerVariablesMappingE> outputMappings = new org.eclipse.emf.common.util.BasicEList<WSTransformerVariablesMappingE>();

    public org.eclipse.emf.common.util.EList<WSTransformerVariablesMappingE> getInputMappings() {
        return inputMappings;
    }

    public org.eclipse.emf.common.util.EList<WSTransformerVariablesMappingE> getOutputMappings() {
        return outputMappings;
    }
}
