// Stand-in for the studio's XPath filter that offers entities only (no element paths).
package com.amalto.workbench.dialogs.datamodel;

public class EntitySelectionFilter implements IXPathSelectionFilter {

    public boolean accept(String xpath) {
        return xpath != null && !xpath.isEmpty() && xpath.indexOf('/') < 0;
    }
}
