/*
 * Sets up the access-right section for an entity as five tabs, each holding a single block: write,
 * no access, no create, no logical delete and no physical delete. Unlike the element access-right
 * section, it has no alternative blocks and does not override refresh.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.entity;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightNoCreateSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightNoLogicalDeleteSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightNoPhysicalDeleteSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightNoSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightWriteSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractTabbedSection;

public class EntityAccessRightSection extends AbstractTabbedSection {

    /**
     * Each setTabBlocks call pairs a message label with a new block array, so every section object
     * gets its own block instances.
     */
    public EntityAccessRightSection() {
        setTabBlocks(Messages.AccessRight_Write, new AbstractSectionBlock[] { new AccessRightWriteSectionBlock() });
        setTabBlocks(Messages.AccessRight_No, new AbstractSectionBlock[] { new AccessRightNoSectionBlock() });
        setTabBlocks(Messages.AccessRight_NoCreate, new AbstractSectionBlock[] { new AccessRightNoCreateSectionBlock() });
        setTabBlocks(Messages.AccessRight_NoLogic, new AbstractSectionBlock[] { new AccessRightNoLogicalDeleteSectionBlock() });
        setTabBlocks(Messages.AccessRight_NoPhysical,
                new AbstractSectionBlock[] { new AccessRightNoPhysicalDeleteSectionBlock() });
    }

    /**
     * These labels match the constructor's five setTabBlocks calls one to one and in the same
     * order.
     */
    protected String[] getTabNames() {
        return new String[] { Messages.AccessRight_Write, Messages.AccessRight_No, Messages.AccessRight_NoCreate,
                Messages.AccessRight_NoLogic, Messages.AccessRight_NoPhysical };
    }

}
