package org.talend.mdm.datamodel.ereditor.diagram.custom.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;

/**
 * Look-ups on the ER model.
 */
public final class ModelHelper {

    private ModelHelper() {
    }

    /**
     * The simple types of the container with one of the names, in the order of the names.
     */
    public static List<SimpleType> getSimpleTypes(TypeContainer typeContainer, Collection<String> names) {
        List<SimpleType> result = new ArrayList<SimpleType>();
        for (String name : names) {
            SimpleType type = findSimpleType(typeContainer, name);
            if (type != null) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * The simple type of the container with the name; for a name the container lacks, a new simple type of that
     * name, not yet in the container.
     */
    public static SimpleType getSimpleType(TypeContainer typeContainer, String name) {
        SimpleType type = findSimpleType(typeContainer, name);
        if (type == null) {
            type = ERmodelFactory.eINSTANCE.createSimpleType();
            type.setName(name);
        }
        return type;
    }

    private static SimpleType findSimpleType(TypeContainer typeContainer, String name) {
        for (Type type : typeContainer.getTypes()) {
            if (type instanceof SimpleType && name != null && name.equals(type.getName())) {
                return (SimpleType) type;
            }
        }
        return null;
    }

    /**
     * Whether the element is declared in an anonymous type (an entity's own type) rather than taken over from a
     * named type: only then can it be removed from its entity alone.
     */
    public static boolean isInheritFromAnonymous(Element element) {
        if (element == null) {
            return false;
        }
        XSDConcreteComponent xsd = element.getXsdElement();
        for (EObject c = xsd == null ? null : xsd.eContainer(); c != null; c = c.eContainer()) {
            if (c instanceof XSDComplexTypeDefinition) {
                return ((XSDComplexTypeDefinition) c).getName() == null;
            }
        }
        Type containerType = element.getContainerType();
        return containerType == null || containerType.isAnonymous();
    }
}
