/*
 * Sets up the rule section for an entity as two tabs, the first with the validation-rule block and
 * the second with the match-rule block.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.entity;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity.MatchRuleSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity.ValidationRuleSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractTabbedTransformSectionBlockSection;

public class EntityRuleSection extends AbstractTabbedTransformSectionBlockSection {

    public EntityRuleSection() {
        setTabBlocks(Messages.EntityRuleSection_ValidationRule, new AbstractSectionBlock[] { new ValidationRuleSectionBlock() });
        setTabBlocks(Messages.EntityRuleSection_MatchRule, new AbstractSectionBlock[] { new MatchRuleSectionBlock() });
    }

    /**
     * Returns the two labels in the same order in which the constructor registers them with
     * setTabBlocks.
     */
    protected String[] getTabNames() {
        return new String[] { Messages.EntityRuleSection_ValidationRule, Messages.EntityRuleSection_MatchRule };
    }

}
