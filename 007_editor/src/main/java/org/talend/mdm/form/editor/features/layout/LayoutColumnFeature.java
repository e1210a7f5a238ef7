/*
 * Places the diagram's top-level panels (columns) left to right, keeping the order of their
 * current x positions and spacing them 320 pixels apart. It then rewrites the diagram resource's
 * contents so the panels appear there in that same order. Only a Diagram is accepted.
 */
package org.talend.mdm.form.editor.features.layout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.impl.AbstractLayoutFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.talend.mdm.form.model.mdmform.Panel;

public class LayoutColumnFeature extends AbstractLayoutFeature {

    public LayoutColumnFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canLayout(ILayoutContext context) {
        PictogramElement pe = context.getPictogramElement();
        if (pe != null && pe instanceof Diagram)
            return true;
        else
            return false;
    }

    public boolean layout(ILayoutContext context) {
        Diagram diagram = (Diagram) context.getPictogramElement();
        // Walks all contained pictogram elements, not only the direct children. Each must link at
        // least one business object, and only the first linked object is checked.
        Collection<PictogramElement> childrenPE = Graphiti.getPeService().getAllContainedPictogramElements(diagram);
        EList<EObject> contents = diagram.eResource().getContents();
        Map<EObject, GraphicsAlgorithm> panelMap = new HashMap<EObject, GraphicsAlgorithm>();
        for (PictogramElement pe : childrenPE) {
            GraphicsAlgorithm ga = pe.getGraphicsAlgorithm();
            EList<EObject> bos = pe.getLink().getBusinessObjects();
            EObject eObject = bos.get(0);
            if (eObject instanceof Panel
                    && ((Panel) eObject).getParent() == null) {
                panelMap.put(eObject, ga);
            }
        }
        // An insertion sort by x: each panel is placed before the first already placed panel whose
        // x is greater than or equal to its own. The input comes from a HashMap, so panels with
        // equal x have no fixed relative order.
        List<EObject> newOrder = new LinkedList<EObject>();
        for (EObject obj : panelMap.keySet()) {
            GraphicsAlgorithm cur = panelMap.get(obj);
            int i = 0;
            for (EObject o : newOrder) {
                GraphicsAlgorithm x = panelMap.get(o);
                if (x != null && cur.getX() <= x.getX()) {
                    newOrder.add(i, obj);
                    break;
                }
                i++;
            }
            // If no placed panel had a greater or equal x, the loop ran to the end and the panel
            // is appended.
            if (i == newOrder.size()) {
                newOrder.add(obj);
            }
        }
        // Columns get x = 10, 330, 650 and so on, and all get y = 20.
        int pos = 10;
        for (EObject obj : newOrder) {
            GraphicsAlgorithm ga = panelMap.get(obj);
            if (ga != null) {
                ga.setX(pos);
                ga.setY(20);
            }
            pos += 320;
        }
        // Every Panel among the resource's top-level contents is removed, then the sorted
        // top-level panels are added at the end.
        Iterator<EObject> il = contents.iterator();
        while (il.hasNext()) {
            EObject next = il.next();
            if (next instanceof Panel) {
                il.remove();
            }
        }
        contents.addAll(newOrder);
        return true;
    }

}
