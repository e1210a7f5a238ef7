/*
 * Maps GMF notation views and ER domain objects to integer visual IDs, and decides which child IDs
 * a container view may hold. View types are decimal strings parsed into IDs, except the diagram,
 * whose type "ERmodel" maps to 1000. getModelID walks up the view tree to find which model a view
 * belongs to. getNodeVisualID and canCreateNode first require that model ID to be "ERmodel", then
 * use the container's visual ID to pick or validate a child ID. TYPED_INSTANCE exposes the same
 * static methods through the DiagramStructure interface.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.gmf.tooling.runtime.structure.DiagramStructure;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;

/**
 * This registry is used to determine which type of visual object should be
 * created for the corresponding Diagram, Node, ChildNode or Link represented
 * by a domain model object.
 */
public class ERmodelVisualIDRegistry {

    /**
     * Debug option key; when Platform reports its value as "true" (in any letter case), view types
     * that cannot be parsed are logged instead of being mapped to -1 silently.
     */
    private static final String DEBUG_KEY = "org.talend.mdm.datamodel.ereditor.diagram/debug/visualID"; //$NON-NLS-1$

    /**
     * Diagram views are matched by their type name rather than parsed: "ERmodel" gives 1000 and
     * any other diagram type gives -1. Every other view has a numeric type string, which the
     * String overload handles.
     */
    public static int getVisualID(View view) {
        if (view instanceof Diagram) {
            if ("ERmodel".equals(view.getType())) { //$NON-NLS-1$
                return 1000;
            } else {
                return -1;
            }
        }
        return org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry.getVisualID(view
                .getType());
    }

    /**
     * Returns the model ID a view belongs to. It is the "modelID" detail of the nearest view
     * carrying a "Shortcut" annotation, starting with the view itself and stopping below the
     * diagram; otherwise it is the diagram's own type. A node in an ordinary diagram of type
     * "ERmodel" therefore yields "ERmodel".
     */
    public static String getModelID(View view) {
        View diagram = view.getDiagram();
        while (view != diagram) {
            EAnnotation annotation = view.getEAnnotation("Shortcut"); //$NON-NLS-1$
            if (annotation != null) {
                return annotation.getDetails().get("modelID"); //$NON-NLS-1$
            }
            view = (View) view.eContainer();
        }
        return diagram != null ? diagram.getType() : null;
    }

    /**
     * Parses a view type such as "2006" into 2006. A non-numeric type such as "abc" gives -1, and
     * an error is logged only when the debug option is on.
     */
    public static int getVisualID(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            if (Boolean.TRUE.toString().equalsIgnoreCase(Platform.getDebugOption(DEBUG_KEY))) {
                ERmodelDiagramEditorPlugin.getInstance().logError("Unable to parse view type as a visualID number: " //$NON-NLS-1$
                        + type);
            }
        }
        return -1;
    }

    /**
     * Inverse of getVisualID(String): getType(3004) is "3004", which parses back to 3004.
     */
    public static String getType(int visualID) {
        return Integer.toString(visualID);
    }

    /**
     * Only a ModelContainer, or an instance of one of its subclasses, can be the diagram's root
     * element. Everything else, including null, gives -1.
     */
    public static int getDiagramVisualID(EObject domainElement) {
        if (domainElement == null) {
            return -1;
        }
        // isSuperTypeOf also accepts subclasses of ModelContainer, and this check makes sure the
        // cast succeeds before isDiagram is called.
        if (ERmodelPackage.eINSTANCE.getModelContainer().isSuperTypeOf(domainElement.eClass())
                && isDiagram((ModelContainer) domainElement)) {
            return 1000;
        }
        return -1;
    }

    /**
     * Picks the visual ID for a domain element placed in the given container view by testing the
     * element's EClass, in order, against the types that container accepts. Under the diagram
     * (1000), an EntityContainer gives 2006 and a TypeContainer gives 2002. Inside 7002, a
     * SimpleType gives 3002 and a ComplexType gives 3009. Null elements, containers outside the
     * "ERmodel" model and unmatched pairs give -1.
     */
    public static int getNodeVisualID(View containerView, EObject domainElement) {
        if (domainElement == null) {
            return -1;
        }
        String containerModelID = org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry
                .getModelID(containerView);
        // A view reached through a shortcut annotated with a different model ID is rejected here.
        if (!"ERmodel".equals(containerModelID)) { //$NON-NLS-1$
            return -1;
        }
        int containerVisualID;
        if ("ERmodel".equals(containerModelID)) { //$NON-NLS-1$
            containerVisualID = org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry
                    .getVisualID(containerView);
        } else {
            if (containerView instanceof Diagram) {
                containerVisualID = 1000;
            } else {
                return -1;
            }
        }
        // Only the containers listed below accept domain children. When an element's class matches
        // more than one type, the order of the checks decides: an object that is both an
        // EntityContainer and a TypeContainer gets 2006.
        switch (containerVisualID) {
        case 1000:
            if (ERmodelPackage.eINSTANCE.getEntityContainer().isSuperTypeOf(domainElement.eClass())) {
                return 2006;
            }
            if (ERmodelPackage.eINSTANCE.getTypeContainer().isSuperTypeOf(domainElement.eClass())) {
                return 2002;
            }
            break;
        case 3004:
            if (ERmodelPackage.eINSTANCE.getComplexType().isSuperTypeOf(domainElement.eClass())) {
                return 3003;
            }
            break;
        case 3005:
            if (ERmodelPackage.eINSTANCE.getType().isSuperTypeOf(domainElement.eClass())) {
                return 3007;
            }
            break;
        case 3010:
            if (ERmodelPackage.eINSTANCE.getType().isSuperTypeOf(domainElement.eClass())) {
                return 3008;
            }
            break;
        case 7002:
            if (ERmodelPackage.eINSTANCE.getSimpleType().isSuperTypeOf(domainElement.eClass())) {
                return 3002;
            }
            if (ERmodelPackage.eINSTANCE.getComplexType().isSuperTypeOf(domainElement.eClass())) {
                return 3009;
            }
            break;
        case 7003:
            if (ERmodelPackage.eINSTANCE.getEntity().isSuperTypeOf(domainElement.eClass())) {
                return 3004;
            }
            break;
        case 7004:
            if (ERmodelPackage.eINSTANCE.getElement().isSuperTypeOf(domainElement.eClass())) {
                return 3005;
            }
            break;
        case 7006:
            if (ERmodelPackage.eINSTANCE.getTypeElement().isSuperTypeOf(domainElement.eClass())) {
                return 3010;
            }
            break;
        }
        return -1;
    }

    /**
     * Checks whether a child with the given visual ID may be created inside the container view,
     * using a table keyed by the container's ID. The table holds more pairs than getNodeVisualID,
     * such as 2002 holding 7002 and 3002 holding 5002, because it works from IDs alone, with no
     * domain element. For example, a diagram view with 2007 gives true, while a diagram view with
     * 3004 gives false, since 3004 is allowed only inside 7003.
     */
    public static boolean canCreateNode(View containerView, int nodeVisualID) {
        String containerModelID = org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry
                .getModelID(containerView);
        if (!"ERmodel".equals(containerModelID)) { //$NON-NLS-1$
            return false;
        }
        int containerVisualID;
        if ("ERmodel".equals(containerModelID)) { //$NON-NLS-1$
            containerVisualID = org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry
                    .getVisualID(containerView);
        } else {
            if (containerView instanceof Diagram) {
                containerVisualID = 1000;
            } else {
                return false;
            }
        }
        switch (containerVisualID) {
        case 1000:
            if (2006 == nodeVisualID) {
                return true;
            }
            if (2002 == nodeVisualID) {
                return true;
            }
            if (2007 == nodeVisualID) {
                return true;
            }
            break;
        case 2002:
            if (7002 == nodeVisualID) {
                return true;
            }
            break;
        case 2006:
            if (7003 == nodeVisualID) {
                return true;
            }
            break;
        case 3002:
            if (5002 == nodeVisualID) {
                return true;
            }
            break;
        case 3003:
            if (5003 == nodeVisualID) {
                return true;
            }
            break;
        case 3004:
            if (5007 == nodeVisualID) {
                return true;
            }
            if (7004 == nodeVisualID) {
                return true;
            }
            if (3003 == nodeVisualID) {
                return true;
            }
            break;
        case 3005:
            if (5008 == nodeVisualID) {
                return true;
            }
            if (3007 == nodeVisualID) {
                return true;
            }
            break;
        case 3007:
            if (5010 == nodeVisualID) {
                return true;
            }
            break;
        case 3008:
            if (5011 == nodeVisualID) {
                return true;
            }
            break;
        case 3009:
            if (5013 == nodeVisualID) {
                return true;
            }
            if (7006 == nodeVisualID) {
                return true;
            }
            break;
        case 3010:
            if (5012 == nodeVisualID) {
                return true;
            }
            if (3008 == nodeVisualID) {
                return true;
            }
            break;
        case 4005:
            if (6004 == nodeVisualID) {
                return true;
            }
            break;
        case 7002:
            if (3002 == nodeVisualID) {
                return true;
            }
            if (3009 == nodeVisualID) {
                return true;
            }
            break;
        case 7003:
            if (3004 == nodeVisualID) {
                return true;
            }
            break;
        case 7004:
            if (3005 == nodeVisualID) {
                return true;
            }
            break;
        case 7006:
            if (3010 == nodeVisualID) {
                return true;
            }
            break;
        }
        return false;
    }

    public static int getLinkWithClassVisualID(EObject domainElement) {
        if (domainElement == null) {
            return -1;
        }
        return -1;
    }

    /**
     * User can change implementation of this method to handle some specific
     * situations not covered by default logic.
     */
    private static boolean isDiagram(ModelContainer element) {
        return true;
    }

    /**
     * Returns true only when the candidate equals the ID that getNodeVisualID computes for the
     * element in this container. A candidate of -1 is rejected first, so an element that matches
     * nothing never confirms a -1 candidate.
     */
    public static boolean checkNodeVisualID(View containerView, EObject domainElement, int candidate) {
        if (candidate == -1) {
            return false;
        }
        int basic = ERmodelVisualIDRegistry.getNodeVisualID(containerView, domainElement);
        if (basic == candidate) {
            return true;
        }
        return false;
    }

    /**
     * The compartment IDs 7002, 7003, 7004 and 7006 are the intermediate containers that
     * getNodeVisualID fills with SimpleType or ComplexType, Entity, Element and TypeElement
     * children respectively.
     */
    public static boolean isCompartmentVisualID(int visualID) {
        switch (visualID) {
        case 7002:
        case 7003:
        case 7004:
        case 7006:
            return true;
        }
        return false;
    }

    /**
     * Returns true only for 2007, 3002, 3003, 3007 and 3008. The diagram 1000 and every unlisted
     * ID give false.
     */
    public static boolean isSemanticLeafVisualID(int visualID) {
        switch (visualID) {
        case 1000:
            // Diagram
            return false;
        case 2007:
        case 3002:
        case 3003:
        case 3007:
        case 3008:
            return true;
        }
        return false;
    }

    /**
     * Adapts the static registry to the DiagramStructure interface for code that needs an
     * instance. Each method calls the static method by its fully qualified name, because an
     * unqualified call inside this anonymous class would bind to the anonymous class's own method
     * of the same name and recurse without end.
     */
    public static final DiagramStructure TYPED_INSTANCE = new DiagramStructure() {

        public int getVisualID(View view) {
            return org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry.getVisualID(view);
        }

        public String getModelID(View view) {
            return org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry.getModelID(view);
        }

        public int getNodeVisualID(View containerView, EObject domainElement) {
            return org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry.getNodeVisualID(
                    containerView, domainElement);
        }

        public boolean checkNodeVisualID(View containerView, EObject domainElement, int candidate) {
            return org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry.checkNodeVisualID(
                    containerView, domainElement, candidate);
        }

        public boolean isCompartmentVisualID(int visualID) {
            return org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry
                    .isCompartmentVisualID(visualID);
        }

        public boolean isSemanticLeafVisualID(int visualID) {
            return org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry
                    .isSemanticLeafVisualID(visualID);
        }
    };

}
