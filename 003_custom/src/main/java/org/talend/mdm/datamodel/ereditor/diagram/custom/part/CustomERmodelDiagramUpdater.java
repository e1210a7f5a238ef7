package org.talend.mdm.datamodel.ereditor.diagram.custom.part;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNodeDescriptor;

/**
 * The child views of a field in the customised diagram: one field node per sub-element of a complex-typed field
 * (instead of the node of its type).
 */
public class CustomERmodelDiagramUpdater {

    public static List<ERmodelNodeDescriptor> getElement_3005SemanticChildren(View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof Element) {
            for (Element child : ((Element) view.getElement()).getElements()) {
                result.add(new ERmodelNodeDescriptor(child, ElementEditPart.VISUAL_ID));
            }
        }
        return result;
    }
}
