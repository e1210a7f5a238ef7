/*
 * Sets up the rule section for an element as two tabs, one holding the visible-rule block and one
 * holding the default-value block.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.element;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.DefaultValueSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.VisibleRuleSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractTabbedTransformSectionBlockSection;

public class ElementRuleSection extends AbstractTabbedTransformSectionBlockSection {

    public ElementRuleSection() {
        setTabBlocks(Messages.ElementRuleSection_VisibleRule, new AbstractSectionBlock[] { new VisibleRuleSectionBlock() });
        setTabBlocks(Messages.ElementRuleSection_DefaultValue, new AbstractSectionBlock[] { new DefaultValueSectionBlock() });
    }

    /**
     * Lists the same two labels, in the same order, that the constructor passes to setTabBlocks.
     */
    protected String[] getTabNames() {
        return new String[] { Messages.ElementRuleSection_VisibleRule, Messages.ElementRuleSection_DefaultValue };
    }
}
