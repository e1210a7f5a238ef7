// Stand-in for the community MDM repository's item factory.
package org.talend.mdm.repository.model.mdmproperties;

/**
 * A plain class in this stub, not an EMF factory; methods just construct.
 */
public class MdmpropertiesFactory {

    public static final MdmpropertiesFactory eINSTANCE = new MdmpropertiesFactory();

    public WSDataModelItem createWSDataModelItem() {
        return new WSDataModelItem();
    }

    public WSViewItem createWSViewItem() {
        return new WSViewItem();
    }

    public WSMatchRuleItem createWSMatchRuleItem() {
        return new WSMatchRuleItem();
    }

    public WSTransformerV2Item createWSTransformerV2Item() {
        return new WSTransformerV2Item();
    }

    public WSWorkflowItem createWSWorkflowItem() {
        return new WSWorkflowItem();
    }
}
