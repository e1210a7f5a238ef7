package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDXPathDefinition;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * Finds the entities whose records a field of a complex type belongs to.
 */
public class TypeElementHelper {

    private TypeElementHelper() {
    }

    /**
     * The entities typed by the type element's container type or one of its sub types; with onlyKeys, only those
     * whose key has a field of that name.
     *
     * @param entities the list to add to, or null for a new one
     */
    public static List<Entity> getRefEntities(TypeElement typeElement, String fieldName, boolean onlyKeys, List<Entity> entities) {
        List<Entity> result = entities != null ? entities : new ArrayList<Entity>();
        ComplexType containerType = typeElement.getContainer();
        if (containerType == null) {
            return result;
        }
        List<Type> types = new ArrayList<Type>();
        types.add(containerType);
        types.addAll(containerType.getAllSubTypes());
        for (Type type : types) {
            for (AbstractModel model : type.getRefModels()) {
                if (model instanceof Entity && !result.contains(model)
                        && (!onlyKeys || isKeyField((Entity) model, fieldName))) {
                    result.add((Entity) model);
                }
            }
        }
        return result;
    }

    /**
     * Whether the type element is a key field of an entity.
     */
    public static boolean isPk(TypeElement typeElement) {
        return !getRefEntities(typeElement, typeElement.getName(), true, null).isEmpty();
    }

    private static boolean isKeyField(Entity entity, String fieldName) {
        if (!(entity.getXsdElement() instanceof XSDElementDeclaration) || fieldName == null) {
            return false;
        }
        for (XSDIdentityConstraintDefinition constraint : ((XSDElementDeclaration) entity.getXsdElement())
                .getIdentityConstraintDefinitions()) {
            for (XSDXPathDefinition field : constraint.getFields()) {
                if (fieldName.equals(field.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }
}
