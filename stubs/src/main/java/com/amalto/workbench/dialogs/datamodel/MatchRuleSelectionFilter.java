// Stand-in for the studio's XPath filter of match rules: keys map to elements of an entity, not to the entity itself.
package com.amalto.workbench.dialogs.datamodel;

public class MatchRuleSelectionFilter implements IXPathSelectionFilter {

    public boolean accept(String xpath) {
        return xpath != null && xpath.indexOf('/') > 0;
    }
}
