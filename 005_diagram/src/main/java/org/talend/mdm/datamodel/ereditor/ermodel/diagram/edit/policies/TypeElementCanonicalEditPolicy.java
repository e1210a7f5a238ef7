package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import java.util.List;

import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramUpdater;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNodeDescriptor;

/**
 * @generated
 */
public class TypeElementCanonicalEditPolicy extends ERmodelCanonicalEditPolicy {

    /** @generated */
    protected List<ERmodelNodeDescriptor> getSemanticChildrenDescriptors(View view) {
        return ERmodelDiagramUpdater.getTypeElement_3010SemanticChildren(view);
    }

    /** @generated */
    protected int[] getChildVisualIDs() {
        return new int[] { 3008 };
    }
}
