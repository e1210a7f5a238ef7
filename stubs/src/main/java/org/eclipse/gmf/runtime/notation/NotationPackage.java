// Stand-in for GMF runtime's notation metamodel (org.eclipse.gmf.runtime.notation): a small EMF model built in code.
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.gmf.runtime.notation.impl.BoundsImpl;
import org.eclipse.gmf.runtime.notation.impl.DiagramImpl;
import org.eclipse.gmf.runtime.notation.impl.EdgeImpl;
import org.eclipse.gmf.runtime.notation.impl.NodeImpl;

/**
 * The notation metamodel: views (nodes, edges, diagrams) over semantic elements, and node bounds.
 */
public final class NotationPackage {

    public static final String eNS_URI = "http://www.eclipse.org/gmf/runtime/1.0.2/notation"; //$NON-NLS-1$

    public static final NotationPackage eINSTANCE = new NotationPackage();

    /**
     * The metamodel is held in this field, and its classes and features are reached through plain
     * public fields. In GMF, NotationPackage is a generated interface that itself extends EPackage
     * and has many more classes and features.
     */
    public final EPackage ePackage;

    public final EClass view, node, edge, diagram, layoutConstraint, bounds;

    public final EAttribute viewType, viewVisible, diagramName, boundsX, boundsY, boundsWidth, boundsHeight;

    public final EReference viewElement, viewChildren, viewSourceEdges, viewTargetEdges, nodeLayoutConstraint,
            edgeSource, edgeTarget, diagramEdges;

    private NotationPackage() {
        EcoreFactory f = EcoreFactory.eINSTANCE;
        EcorePackage e = EcorePackage.eINSTANCE;
        ePackage = f.createEPackage();
        ePackage.setName("notation"); //$NON-NLS-1$
        ePackage.setNsPrefix("notation"); //$NON-NLS-1$
        ePackage.setNsURI(eNS_URI);
        view = eClass("View", true, e.getEModelElement()); //$NON-NLS-1$
        node = eClass("Node", false, view); //$NON-NLS-1$
        edge = eClass("Edge", false, view); //$NON-NLS-1$
        diagram = eClass("Diagram", false, view); //$NON-NLS-1$
        layoutConstraint = eClass("LayoutConstraint", true); //$NON-NLS-1$
        bounds = eClass("Bounds", false, layoutConstraint); //$NON-NLS-1$
        viewType = attribute(view, "type", e.getEString(), null); //$NON-NLS-1$
        viewVisible = attribute(view, "visible", e.getEBoolean(), "true"); //$NON-NLS-1$ //$NON-NLS-2$
        viewElement = reference(view, "element", e.getEObject(), false, false); //$NON-NLS-1$
        // Children are one containment list here. GMF splits them into persisted and transient
        // children and gives getChildren as a combination of both.
        viewChildren = reference(view, "children", node, true, true); //$NON-NLS-1$
        viewSourceEdges = reference(view, "sourceEdges", edge, false, true); //$NON-NLS-1$
        viewTargetEdges = reference(view, "targetEdges", edge, false, true); //$NON-NLS-1$
        viewSourceEdges.setTransient(true);
        viewTargetEdges.setTransient(true);
        nodeLayoutConstraint = reference(node, "layoutConstraint", layoutConstraint, true, false); //$NON-NLS-1$
        edgeSource = reference(edge, "source", view, false, false); //$NON-NLS-1$
        edgeTarget = reference(edge, "target", view, false, false); //$NON-NLS-1$
        edgeSource.setEOpposite(viewSourceEdges);
        viewSourceEdges.setEOpposite(edgeSource);
        edgeTarget.setEOpposite(viewTargetEdges);
        viewTargetEdges.setEOpposite(edgeTarget);
        diagramName = attribute(diagram, "name", e.getEString(), null); //$NON-NLS-1$
        // Edges are one containment list here. GMF keeps persisted and transient edges apart and
        // gives getEdges as a combination of both.
        diagramEdges = reference(diagram, "edges", edge, true, true); //$NON-NLS-1$
        boundsX = attribute(bounds, "x", e.getEInt(), "0"); //$NON-NLS-1$ //$NON-NLS-2$
        boundsY = attribute(bounds, "y", e.getEInt(), "0"); //$NON-NLS-1$ //$NON-NLS-2$
        boundsWidth = attribute(bounds, "width", e.getEInt(), "-1"); //$NON-NLS-1$ //$NON-NLS-2$
        boundsHeight = attribute(bounds, "height", e.getEInt(), "-1"); //$NON-NLS-1$ //$NON-NLS-2$
        ePackage.setEFactoryInstance(new EFactoryImpl() {

            @Override
            public EObject create(EClass eClass) {
                if (eClass == node) {
                    return new NodeImpl();
                } else if (eClass == edge) {
                    return new EdgeImpl();
                } else if (eClass == diagram) {
                    return new DiagramImpl();
                } else if (eClass == bounds) {
                    return new BoundsImpl();
                }
                return super.create(eClass);
            }
        });
        EPackage.Registry.INSTANCE.put(eNS_URI, ePackage);
    }

    private EClass eClass(String name, boolean isAbstract, EClass... superTypes) {
        EClass c = EcoreFactory.eINSTANCE.createEClass();
        c.setName(name);
        c.setAbstract(isAbstract);
        for (EClass s : superTypes) {
            c.getESuperTypes().add(s);
        }
        ePackage.getEClassifiers().add(c);
        return c;
    }

    private static EAttribute attribute(EClass owner, String name, org.eclipse.emf.ecore.EDataType type, String def) {
        EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
        a.setName(name);
        a.setEType(type);
        a.setDefaultValueLiteral(def);
        owner.getEStructuralFeatures().add(a);
        return a;
    }

    private static EReference reference(EClass owner, String name, EClass type, boolean containment, boolean many) {
        EReference r = EcoreFactory.eINSTANCE.createEReference();
        r.setName(name);
        r.setEType(type);
        r.setContainment(containment);
        r.setUpperBound(many ? -1 : 1);
        owner.getEStructuralFeatures().add(r);
        return r;
    }
}
