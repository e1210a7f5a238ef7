package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation;

/**
 * The labels of the selected object per language (appinfos X_Label_&lt;LANG&gt;).
 */
public class PresentationLabelSectionBlock extends AbstractPresentationLangSectionBlock {

    @Override
    protected String getKeyPrefix() {
        return "X_Label_"; //$NON-NLS-1$
    }
}
