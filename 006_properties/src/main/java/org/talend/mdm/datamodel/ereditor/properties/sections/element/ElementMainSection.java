/*
 * Builds the main property section for an element from five blocks, covering auto-expand, name,
 * type, reference and occurrence, and supplies the section's description text.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.element;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.ElementAutoExpandSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.ElementNameSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.ElementReferenceSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.ElementTypeSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.OccurenceSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractDescriptionTransformSectionBlockSection;

public class ElementMainSection extends AbstractDescriptionTransformSectionBlockSection {

    public ElementMainSection() {
        // The blocks are registered one by one through addSectionBlock, in the order written here.
        addSectionBlock(new ElementAutoExpandSectionBlock());
        addSectionBlock(new ElementNameSectionBlock());
        addSectionBlock(new ElementTypeSectionBlock());
        addSectionBlock(new ElementReferenceSectionBlock());
        addSectionBlock(new OccurenceSectionBlock());
    }

    /**
     * Returns the same main-section message that the entity main section uses.
     */
    public String getSectionDescription() {
        return Messages.MainSection_description;
    }
}
