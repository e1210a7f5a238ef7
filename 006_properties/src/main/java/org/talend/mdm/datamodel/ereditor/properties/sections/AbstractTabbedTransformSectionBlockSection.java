package org.talend.mdm.datamodel.ereditor.properties.sections;

import org.eclipse.emf.ecore.EObject;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

/**
 * A tabbed section whose blocks may each edit another object than the selected one (their
 * {@link AbstractSectionBlock#transformInput(EObject)}).
 */
public abstract class AbstractTabbedTransformSectionBlockSection extends AbstractTabbedSection {

    @Override
    protected EObject getBlockInput(AbstractSectionBlock block, EObject selectedObject) {
        return block.transformInput(selectedObject);
    }
}
