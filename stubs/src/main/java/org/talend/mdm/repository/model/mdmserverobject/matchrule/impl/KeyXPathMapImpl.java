// Stand-in for the community MDM repository's key-to-XPath map entry of the match-rule model.
package org.talend.mdm.repository.model.mdmserverobject.matchrule.impl;

import org.eclipse.emf.common.util.BasicEMap;

/**
 * One entry of a key-to-XPath EMap: the key (a match key or column name) and its XPath.
 */
public class KeyXPathMapImpl extends MatchRuleObjectImpl implements BasicEMap.Entry<String, String> {

    private int hash = -1;

    public String getKey() {
        return (String) get("key"); //$NON-NLS-1$
    }

    public void setKey(String key) {
        set("key", key); //$NON-NLS-1$
        hash = -1;
    }

    public String getValue() {
        return (String) get("value"); //$NON-NLS-1$
    }

    public String setValue(String value) {
        String old = getValue();
        set("value", value); //$NON-NLS-1$
        return old;
    }

    public int getHash() {
        if (hash == -1) {
            String key = getKey();
            hash = key == null ? 0 : key.hashCode();
        }
        return hash;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }
}
