package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation;

/**
 * The descriptions of the selected object per language (appinfos X_Description_&lt;LANG&gt;).
 */
public class PresentationDescriptionSectionBlock extends AbstractPresentationLangSectionBlock {

    @Override
    protected String getKeyPrefix() {
        return "X_Description_"; //$NON-NLS-1$
    }
}
