package org.talend.mdm.datamodel.ereditor.properties.sections;

import org.eclipse.emf.ecore.EObject;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

/**
 * A description section whose blocks may each edit another object than the selected one.
 */
public abstract class AbstractDescriptionTransformSectionBlockSection extends AbstractDescriptionSection {

    @Override
    protected EObject getBlockInput(AbstractSectionBlock block, EObject selectedObject) {
        return block.transformInput(selectedObject);
    }
}
