/*
 * Sets up the presentation section for an entity as three tabs holding the label, description and
 * PK info blocks, one block per tab. Like the entity access-right section, it extends the plain
 * tabbed section rather than the transform variant that the rule sections use.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.entity;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation.PresentationDescriptionSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation.PresentationLabelSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation.PresentationPKInfoSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractTabbedSection;

public class PresentationSection extends AbstractTabbedSection {

    public PresentationSection() {
        setTabBlocks(Messages.PresentationSection_labels, new AbstractSectionBlock[] { new PresentationLabelSectionBlock() });
        setTabBlocks(Messages.PresentationSection_descriptions,
                new AbstractSectionBlock[] { new PresentationDescriptionSectionBlock() });
        setTabBlocks(Messages.PresentationSection_PKInfo, new AbstractSectionBlock[] { new PresentationPKInfoSectionBlock() });
    }

    /**
     * These three labels mirror the constructor's setTabBlocks calls, in the same order.
     */
    protected String[] getTabNames() {
        return new String[] { Messages.PresentationSection_labels, Messages.PresentationSection_descriptions,
                Messages.PresentationSection_PKInfo };
    }
}
