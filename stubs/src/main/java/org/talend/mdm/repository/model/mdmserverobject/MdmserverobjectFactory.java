// Stand-in for the community MDM repository's server-object factory.
package org.talend.mdm.repository.model.mdmserverobject;

/**
 * Plain class in this stub, unlike the repository's EMF factory; each method only calls a
 * constructor.
 */
public class MdmserverobjectFactory {

    public static final MdmserverobjectFactory eINSTANCE = new MdmserverobjectFactory();

    public WSDataModelE createWSDataModelE() {
        return new WSDataModelE();
    }

    public WSViewE createWSViewE() {
        return new WSViewE();
    }

    public WSMatchRuleE createWSMatchRuleE() {
        return new WSMatchRuleE();
    }

    public WSMatchRulePKE createWSMatchRulePKE() {
        return new WSMatchRulePKE();
    }

    public WSTransformerV2E createWSTransformerV2E() {
        return new WSTransformerV2E();
    }

    public WSTransformerProcessStepE createWSTransformerProcessStepE() {
        return new WSTransformerProcessStepE();
    }

    public WSWorkflowE createWSWorkflowE() {
        return new WSWorkflowE();
    }

    public WSTransformerVariablesMappingE createWSTransformerVariablesMappingE() {
        return new WSTransformerVariablesMappingE();
    }
}
