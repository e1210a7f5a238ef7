package org.talend.mdm.repository.enterprise.ui.composites;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRulePackage;

/**
 * The match keys of each match rule page and the XPath each is mapped to.
 */
public class MatchKeyMapInfoComposite extends MapInfoTableComposite {

    public MatchKeyMapInfoComposite(Composite parent, IReadOnlySupport readOnlySupport) {
        super(parent, SWT.NONE, readOnlySupport, MatchRulePackage.Literals.MATCH_RULE_MAP_INFO_PAGE__MATCH_KEY_MAP,
                new int[] { 160, 240 },
                new String[] { MessagesE.MatchKeyMapInfoComposite_matchKey, MessagesE.MatchRuleMapInfoComposite_XPath });
    }
}
