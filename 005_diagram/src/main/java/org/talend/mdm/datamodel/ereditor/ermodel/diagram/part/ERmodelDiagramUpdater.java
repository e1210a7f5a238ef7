package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * The semantic children and links that the diagram's views show.
 *
 * @generated
 */
public class ERmodelDiagramUpdater {

    /** @generated */
    public static List<ERmodelNodeDescriptor> getSemanticChildren(View view) {
        switch (ERmodelVisualIDRegistry.getVisualID(view)) {
        case 1000:
            return getModelContainer_1000SemanticChildren(view);
        case 7003:
            return getEntityContainerEntityContainerCompartment_7003SemanticChildren(view);
        case 7004:
            return getEntityElementListCompartment_7004SemanticChildren(view);
        case 3004:
            return getEntity_3004SemanticChildren(view);
        case 3005:
            return getElement_3005SemanticChildren(view);
        case 7002:
            return getTypeContainerTypeContainerCompartment_7002SemanticChildren(view);
        case 7006:
            return getComplexTypeTypeElementListCompartment_7006SemanticChildren(view);
        case 3010:
            return getTypeElement_3010SemanticChildren(view);
        }
        return new LinkedList<ERmodelNodeDescriptor>();
    }

    /** @generated */
    public static List<ERmodelNodeDescriptor> getModelContainer_1000SemanticChildren(View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (!view.isSetElement()) {
            return result;
        }
        ModelContainer modelElement = (ModelContainer) view.getElement();
        add(result, view, modelElement.getEntityContainer());
        add(result, view, modelElement.getTypeContainer());
        return result;
    }

    /** @generated */
    public static List<ERmodelNodeDescriptor> getEntityContainerEntityContainerCompartment_7003SemanticChildren(
            View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof EntityContainer) {
            for (Entity entity : ((EntityContainer) view.getElement()).getEntities()) {
                add(result, view, entity);
            }
        }
        return result;
    }

    /** @generated */
    public static List<ERmodelNodeDescriptor> getEntityElementListCompartment_7004SemanticChildren(View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof Entity) {
            for (Element element : ((Entity) view.getElement()).getElements()) {
                add(result, view, element);
            }
        }
        return result;
    }

    /** @generated */
    public static List<ERmodelNodeDescriptor> getEntity_3004SemanticChildren(View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof Entity) {
            add(result, view, ((Entity) view.getElement()).getType());
        }
        return result;
    }

    /** @generated */
    public static List<ERmodelNodeDescriptor> getElement_3005SemanticChildren(View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof Element) {
            add(result, view, ((Element) view.getElement()).getType());
        }
        return result;
    }

    /**
     * The visible types: the data model's own, not the built-in or anonymous ones.
     *
     * @generated NOT
     */
    public static List<ERmodelNodeDescriptor> getTypeContainerTypeContainerCompartment_7002SemanticChildren(
            View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof TypeContainer) {
            for (Type type : ((TypeContainer) view.getElement()).getTypes()) {
                // a simple type from the palette has no name until it is named on its node
                if (type.isVisible() && !(type instanceof ComplexType && type.isAnonymous())) {
                    add(result, view, type);
                }
            }
        }
        return result;
    }

    /** @generated */
    public static List<ERmodelNodeDescriptor> getComplexTypeTypeElementListCompartment_7006SemanticChildren(
            View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof ComplexType) {
            for (TypeElement element : ((ComplexType) view.getElement()).getElements()) {
                add(result, view, element);
            }
        }
        return result;
    }

    /** @generated */
    public static List<ERmodelNodeDescriptor> getTypeElement_3010SemanticChildren(View view) {
        List<ERmodelNodeDescriptor> result = new LinkedList<ERmodelNodeDescriptor>();
        if (view.getElement() instanceof TypeElement) {
            add(result, view, ((TypeElement) view.getElement()).getType());
        }
        return result;
    }

    private static void add(List<ERmodelNodeDescriptor> result, View view, EObject child) {
        if (child == null) {
            return;
        }
        int visualID = ERmodelVisualIDRegistry.getNodeVisualID(view, child);
        if (visualID != -1) {
            result.add(new ERmodelNodeDescriptor(child, visualID));
        }
    }

    /**
     * The links of a model: one per foreign key (from the field to the entity) and one per super type.
     *
     * @generated NOT
     */
    public static List<ERmodelLinkDescriptor> getLinks(ModelContainer model) {
        List<ERmodelLinkDescriptor> result = new ArrayList<ERmodelLinkDescriptor>();
        for (TreeIterator<EObject> it = model.eAllContents(); it.hasNext();) {
            EObject next = it.next();
            if (next instanceof IFKReferEntityModel && ((IFKReferEntityModel) next).getRefFKEntity() != null) {
                result.add(new ERmodelLinkDescriptor(next, ((IFKReferEntityModel) next).getRefFKEntity(),
                        ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005, 4005));
            }
            if (next instanceof Type && ((Type) next).isVisible() && ((Type) next).getSuperType() != null
                    && ((Type) next).getSuperType().isVisible()) {
                result.add(new ERmodelLinkDescriptor(next, ((Type) next).getSuperType(),
                        ERmodelElementTypes.TypeSuperType_4002, 4002));
            }
        }
        return result;
    }
}
