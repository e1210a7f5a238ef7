/*
 * Builds the main property section for an entity from a name block followed by a key block, and
 * returns the shared main-section message as its description.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.entity;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.main.EntityKeySectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.main.EntityNameSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractDescriptionSection;

public class EntityMainSection extends AbstractDescriptionSection {

    public EntityMainSection() {
        addSectionBlock(new EntityNameSectionBlock());
        addSectionBlock(new EntityKeySectionBlock());
    }

    public String getSectionDescription() {
        return Messages.MainSection_description;
    }
}
