/*
 * Builds a description section for an entity that holds a single lookup-fields block and uses the
 * lookup-fields message as its description text.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.entity;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity.LookupFieldsSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractDescriptionSection;

public class LookupFieldsSection extends AbstractDescriptionSection {
    
    public LookupFieldsSection() {
        addSectionBlock(new LookupFieldsSectionBlock());
    }
    
    public String getSectionDescription() {
        return Messages.LookupFieldsSection_lookupFields;
    }
}
