/*
 * Supplies the access-right property section for an element as two tabs, one for write rights and
 * one for denied access. The write tab holds two alternative blocks, and each refresh shows
 * exactly one of them. The add/remove variant is picked when isShowAddRemoveBlock finds a
 * foreign-key field whose max occurrence is -1 or above one. Both blocks are kept in fields so
 * that refresh can reach their controls after the constructor has registered them.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections.element;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.layout.GridData;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightNoSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightWriteSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightWriteWithAddRemoveSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractTabbedTransformSectionBlockSection;

public class ElementAccessRightSection extends AbstractTabbedTransformSectionBlockSection {

    /**
     * This block is shown for ordinary fields, and refresh hides it whenever the add/remove block
     * is shown.
     */
    private AccessRightWriteSectionBlock writeSectionBlock = new AccessRightWriteSectionBlock();
    
    private AccessRightWriteWithAddRemoveSectionBlock writeWithAddRemoveSectionBlock = new AccessRightWriteWithAddRemoveSectionBlock();

    public ElementAccessRightSection() {
        setTabBlocks(Messages.AccessRight_Write, new AbstractSectionBlock[] { writeSectionBlock, writeWithAddRemoveSectionBlock });
        setTabBlocks(Messages.AccessRight_No, new AbstractSectionBlock[] { new AccessRightNoSectionBlock() });
    }

    protected String[] getTabNames() {
        return new String[] { Messages.AccessRight_Write, Messages.AccessRight_No };
    }

    @Override
    public void refresh() {
        super.refresh();

        // Visibility and the GridData exclude flag are set together, so the hidden block neither
        // draws nor keeps its space in the layout.
        boolean visible = isShowAddRemoveBlock();
        writeSectionBlock.getMainControl().setVisible(!visible);
        writeWithAddRemoveSectionBlock.getMainControl().setVisible(visible);

        ((GridData) writeSectionBlock.getMainControl().getLayoutData()).exclude = visible;
        ((GridData) writeWithAddRemoveSectionBlock.getMainControl().getLayoutData()).exclude = !visible;

        // Lays out the write block's parent again so that the changed exclude flags take effect.
        writeSectionBlock.getMainControl().getParent().layout();
    }

    // the add/remove block applies only to foreign key fields that can occur more than once
    boolean isShowAddRemoveBlock() {
        EObject curEObj = getEObject();
        if (curEObj != null) {
            Integer maxOccurs = null;
            if (curEObj instanceof Element) {
                maxOccurs = ((Element) curEObj).getMaxOccurs();
            } else if (curEObj instanceof TypeElement) {
                maxOccurs = ((TypeElement) curEObj).getMaxOccurs();
            }
            if (maxOccurs != null) {
                if (curEObj instanceof IFKReferEntityModel) {
                    Entity entity = ((IFKReferEntityModel) curEObj).getRefFKEntity();
                    if (entity != null) {
                        // -1 is treated like any count above one, so maxOccurs -1 or 3 gives true,
                        // while 1 or 0 gives false.
                        if (maxOccurs == -1 || maxOccurs > 1) {
                            return true;
                        }
                    }
                    // A foreign-key field with no referenced entity gets the plain write block.
                    return false;
                }
            }
        }
        return false;
    }

}
