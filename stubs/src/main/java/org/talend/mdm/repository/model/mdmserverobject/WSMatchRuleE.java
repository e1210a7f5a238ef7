// Stand-in for the community MDM repository's server match rule: the match-rule XML of one data model.
package org.talend.mdm.repository.model.mdmserverobject;

public class WSMatchRuleE extends MDMServerObject {

    private String configurationXmlContent;

    private WSMatchRulePKE pk;

    public String getConfigurationXmlContent() {
        return configurationXmlContent;
    }

    public void setConfigurationXmlContent(String configurationXmlContent) {
        this.configurationXmlContent = configurationXmlContent;
    }

    public WSMatchRulePKE getPK() {
        return pk;
    }

    public void setPK(WSMatchRulePKE pk) {
        this.pk = pk;
    }
}
