/*
 * Mirrors an XSD schema into the ER model through ordered passes in build. The passes run in this
 * order: containers, named types, their super types, the fields each complex type declares,
 * entities, each entity's element tree, removal of unbound types, and a final foreign key pass
 * over the whole content tree. Existing model objects are reused wherever a match is found, by
 * name for types and entities and by declaration, then name, for fields and elements, so they keep
 * their identity across rebuilds. refreshElements and refreshAttributes recurse down the element
 * tree, and typeOf creates anonymous types as it meets them.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComplexTypeContent;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDIdentityConstraintCategory;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.XSDXPathDefinition;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * Builds the ER model of a data model from its XSD schema, or binds a loaded model to the schema again: one entity
 * per top-level element declaration, one type per type definition (the built-in simple types and anyType are kept,
 * not visible), the fields of entities and complex types from their content, and foreign keys from the
 * {@value #FOREIGN_KEY} appinfos ("Entity" or "Entity/Field").
 */
public final class ERmodelXSDUtil {

    /**
     * Compared with each annotation key, which readAnnotations fills from the appinfo source
     * attribute.
     */
    public static final String FOREIGN_KEY = "X_ForeignKey"; //$NON-NLS-1$

    private static final String ANY_TYPE = "anyType"; //$NON-NLS-1$

    private static final ERmodelFactory FACTORY = ERmodelFactory.eINSTANCE;

    private ERmodelXSDUtil() {
    }

    /**
     * Returns the same model it is given; the model's containers are created only when missing.
     */
    public static ModelContainer build(ModelContainer model, XSDSchema schema) {
        model.setXsdElement(schema);
        EntityContainer entityContainer = model.getEntityContainer();
        if (entityContainer == null) {
            entityContainer = FACTORY.createEntityContainer();
            model.setEntityContainer(entityContainer);
        }
        entityContainer.setXsdElement(schema);
        entityContainer.setName(model.getName());
        TypeContainer typeContainer = model.getTypeContainer();
        if (typeContainer == null) {
            typeContainer = FACTORY.createTypeContainer();
            model.setTypeContainer(typeContainer);
        }
        typeContainer.setXsdElement(schema);
        typeContainer.setName(model.getName());
        // Every type starts unbound here; types that neither bindNamedType nor typeOf binds again
        // are removed further down.
        for (Type type : typeContainer.getTypes()) {
            type.setXsdElement(null);
        }

        List<Type> named = new ArrayList<Type>();
        // Built-in types are bound with visible false, so TypeContainer.getType prefers a visible
        // data-model type of the same name.
        for (XSDTypeDefinition def : schema.getSchemaForSchema().getTypeDefinitions()) {
            // anyType is the default super type of a new complex type
            if (def instanceof XSDSimpleTypeDefinition || ANY_TYPE.equals(def.getName())) {
                named.add(bindNamedType(typeContainer, def, false));
            }
        }
        for (XSDTypeDefinition def : schema.getTypeDefinitions()) {
            // Definitions coming from included or imported schemas are left out.
            if (def.getSchema() == schema) {
                named.add(bindNamedType(typeContainer, def, true));
            }
        }
        for (Type type : named) {
            // && binds tighter than ||, so there is no super type when the base is null, when it
            // is the type itself, or when it comes from another schema and is not simple; a
            // restriction of xsd:string therefore gets the built-in string type.
            XSDTypeDefinition base = ((XSDTypeDefinition) type.getXsdElement()).getBaseType();
            Type superType = base == null || base == type.getXsdElement() || base.getSchema() != schema
                    && !(base instanceof XSDSimpleTypeDefinition) ? null : findType(typeContainer, base);
            if (type.getSuperType() != superType) {
                type.setSuperType(superType);
            }
        }
        // Fields are read only after every named type and super type is bound, so a field can
        // resolve a type declared later in the schema.
        for (Type type : named) {
            if (type instanceof ComplexType) {
                refreshTypeElements((ComplexType) type);
            }
        }

        List<Entity> entities = new ArrayList<Entity>();
        for (XSDElementDeclaration declaration : schema.getElementDeclarations()) {
            if (declaration.getSchema() != schema) {
                continue;
            }
            // Entities are matched by declaration name, so a loaded entity keeps its identity and
            // its references.
            Entity entity = entityContainer.getEntity(declaration.getName());
            if (entity == null) {
                entity = FACTORY.createEntity();
                entityContainer.getEntities().add(entity);
            }
            entity.setXsdElement(declaration);
            entity.setName(declaration.getName());
            readAnnotations(entity.getAnnotations(), declaration);
            // The current type is passed so that an anonymous type from an earlier binding can be
            // reused.
            Type type = typeOf(typeContainer, declaration, entity.getType());
            if (entity.getType() != type) {
                entity.setType(type);
            }
            entities.add(entity);
        }
        // Drops entities whose declaration is no longer in the schema.
        entityContainer.getEntities().retainAll(entities);
        for (Entity entity : entities) {
            refreshElements(entity);
        }
        // Unbound types are collected first and removed afterwards, so the list is not changed
        // while it is iterated.
        List<Type> unbound = new ArrayList<Type>();
        for (Type type : typeContainer.getTypes()) {
            if (type.getXsdElement() == null) {
                unbound.add(type);
            }
        }
        typeContainer.getTypes().removeAll(unbound);
        // refreshAttributes already reads foreign keys, but an "Entity/Field" value naming an
        // entity whose elements are refreshed later resolves no field then; this pass resolves
        // every Element and TypeElement again against the complete tree.
        for (TreeIterator<EObject> it = model.eAllContents(); it.hasNext();) {
            EObject next = it.next();
            if (next instanceof Element) {
                readForeignKey((Element) next, ((Element) next).getAnnotations(), entityContainer);
            } else if (next instanceof TypeElement) {
                readForeignKey((TypeElement) next, ((TypeElement) next).getAnnotations(), entityContainer);
            }
        }
        return model;
    }

    /**
     * Reuses an unbound type of the same name, visibility and kind, never an anonymous complex
     * one; def must have a name, since its name is compared directly.
     */
    private static Type bindNamedType(TypeContainer container, XSDTypeDefinition def, boolean visible) {
        boolean complex = def instanceof XSDComplexTypeDefinition;
        Type type = null;
        for (Type candidate : container.getTypes()) {
            if (candidate.getXsdElement() == null && def.getName().equals(candidate.getName())
                    && candidate.isVisible() == visible && candidate instanceof ComplexType == complex
                    && !(complex && ((ComplexType) candidate).isAnonymous())) {
                type = candidate;
                break;
            }
        }
        if (type == null) {
            type = complex ? FACTORY.createComplexType() : FACTORY.createSimpleType();
            container.getTypes().add(type);
        }
        type.setXsdElement(def);
        type.setName(def.getName());
        // A missing target namespace is stored as the empty string.
        type.setNamespace(def.getTargetNamespace() == null ? "" : def.getTargetNamespace()); //$NON-NLS-1$
        type.setVisible(visible);
        if (complex) {
            readComplexType((ComplexType) type, (XSDComplexTypeDefinition) def);
        }
        return type;
    }

    /**
     * The compositor is set only when the content is a particle holding a model group; simple
     * content leaves it as it was.
     */
    private static void readComplexType(ComplexType type, XSDComplexTypeDefinition def) {
        type.setAbstract(def.isAbstract());
        XSDComplexTypeContent content = def.getContent();
        if (content instanceof XSDParticle && ((XSDParticle) content).getTerm() instanceof XSDModelGroup) {
            type.setCompositor(Compositor.get(((XSDModelGroup) ((XSDParticle) content).getTerm()).getCompositor()));
        }
        readAnnotations(type.getAnnotations(), def);
    }

    /**
     * Looks first for the type bound to this very definition, then by name through
     * TypeContainer.getType; an unbound anonymous definition yields null.
     */
    private static Type findType(TypeContainer container, XSDTypeDefinition def) {
        for (Type type : container.getTypes()) {
            if (type.getXsdElement() == def) {
                return type;
            }
        }
        return def.getName() == null ? null : container.getType(def.getName());
    }

    /**
     * The model type of an element declaration's type: a named type of the container, or the anonymous type of the
     * declaration (the current one is kept when it is anonymous).
     */
    private static Type typeOf(TypeContainer container, XSDElementDeclaration declaration, Type current) {
        // An inline anonymous definition takes precedence over the declared type.
        XSDTypeDefinition def = declaration.getAnonymousTypeDefinition() != null
                ? declaration.getAnonymousTypeDefinition() : declaration.getTypeDefinition();
        if (def == null) {
            return null;
        }
        Type type = findType(container, def);
        // A named definition that is not bound gives null, and no type is created for it.
        if (type != null || def.getName() != null) {
            return type;
        }
        boolean complex = def instanceof XSDComplexTypeDefinition;
        // Reuse needs an unbound current type of the same kind, and for complex ones an anonymous
        // one; an inline complex type from an earlier build, cleared at the start of build, is
        // bound again here.
        if (current != null && current.getXsdElement() == null && current instanceof ComplexType == complex
                && (!complex || ((ComplexType) current).isAnonymous())) {
            type = current;
        } else {
            type = complex ? FACTORY.createComplexType() : FACTORY.createSimpleType();
            container.getTypes().add(type);
        }
        type.setXsdElement(def);
        // Anonymous types are not visible, which keeps anonymous simple types out of
        // getAllVisibleSimpleTypes.
        type.setVisible(false);
        type.setNamespace(def.getTargetNamespace() == null ? "" : def.getTargetNamespace()); //$NON-NLS-1$
        if (complex) {
            ((ComplexType) type).setAnonymous(true);
            readComplexType((ComplexType) type, (XSDComplexTypeDefinition) def);
            // Nested inline types are bound by recursion through refreshTypeElements and typeOf.
            refreshTypeElements((ComplexType) type);
        }
        return type;
    }

    /**
     * The fields that a complex type declares itself (not those it inherits).
     */
    private static void refreshTypeElements(ComplexType type) {
        // The type must be bound to a complex type definition; getContent gives only what this
        // type declares, unlike the getContentType used by refreshElements.
        XSDComplexTypeDefinition def = (XSDComplexTypeDefinition) type.getXsdElement();
        List<TypeElement> kept = new ArrayList<TypeElement>();
        if (def.getContent() instanceof XSDParticle) {
            for (XSDParticle particle : elementParticles((XSDParticle) def.getContent(), new ArrayList<XSDParticle>())) {
                XSDElementDeclaration declaration = (XSDElementDeclaration) particle.getTerm();
                TypeElement element = type.getElement(declaration);
                // A match that belongs to another container is not taken, and the lookup by name
                // is tried instead.
                if (element == null || element.getContainer() != type) {
                    element = type.getElement(declaration.getName());
                }
                if (element == null) {
                    // A new field is added to the type a few lines below, before its own type is
                    // bound.
                    element = FACTORY.createTypeElement();
                }
                element.setXsdElement(declaration);
                element.setName(declaration.getName());
                element.setMinOccurs(particle.getMinOccurs());
                element.setMaxOccurs(particle.getMaxOccurs());
                readAnnotations(element.getAnnotations(), declaration);
                kept.add(element);
                // the element joins the type before its own type is bound, so that anonymous types find it
                if (element.getContainer() != type) {
                    type.getElements().add(element);
                }
                Type elementType = typeOf(type.getContainer(), declaration, element.getType());
                if (element.getType() != elementType) {
                    element.setType(elementType);
                }
            }
        }
        // Puts the fields in schema order and drops those that are no longer declared.
        ECollections.setEList(type.getElements(), kept);
    }

    /**
     * Walks model groups depth first in schema order; terms that are neither element declarations
     * nor model groups, such as wildcards, add nothing.
     */
    private static List<XSDParticle> elementParticles(XSDParticle particle, List<XSDParticle> result) {
        if (particle.getTerm() instanceof XSDElementDeclaration) {
            result.add(particle);
        } else if (particle.getTerm() instanceof XSDModelGroup) {
            for (XSDParticle child : ((XSDModelGroup) particle.getTerm()).getParticles()) {
                elementParticles(child, result);
            }
        }
        return result;
    }

    /**
     * Returns the first element with that name; a null name matches nothing.
     */
    public static Element getElement(Collection<Element> elements, String name) {
        for (Element element : elements) {
            if (name != null && name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    /**
     * Matches with equals on the XSD component; a null component matches nothing.
     */
    public static Element getElement(Collection<Element> elements, XSDConcreteComponent xsdElement) {
        for (Element element : elements) {
            if (xsdElement != null && xsdElement.equals(element.getXsdElement())) {
                return element;
            }
        }
        return null;
    }

    /**
     * Rebuilds the elements of an entity or element from the whole content (inherited fields included) of its
     * complex type. An element whose type is already the type of one of its containers gets no children.
     */
    public static void refreshElements(ElementContainer owner) {
        // The owner must be an Entity or an Element, as any other container fails the cast.
        Type type = owner instanceof Entity ? ((Entity) owner).getType() : ((Element) owner).getType();
        List<Element> kept = new ArrayList<Element>();
        // Stops recursion on recursive types; for example, with entity Person of type Person and a
        // field spouse of type Person, onPath finds Person's type above spouse, so spouse gets no
        // children.
        if (type instanceof ComplexType && type.getXsdElement() instanceof XSDComplexTypeDefinition
                && !onPath(owner, type)) {
            XSDComplexTypeDefinition def = (XSDComplexTypeDefinition) type.getXsdElement();
            // getContentType covers inherited content too, so the fields of super types appear
            // here.
            if (def.getContentType() instanceof XSDParticle) {
                for (XSDParticle particle : elementParticles((XSDParticle) def.getContentType(),
                        new ArrayList<XSDParticle>())) {
                    XSDElementDeclaration declaration = (XSDElementDeclaration) particle.getTerm();
                    // Reuse goes by declaration first, then by name, so elements keep their
                    // identity when a declaration is replaced.
                    Element element = owner.getElement(declaration);
                    if (element == null) {
                        element = owner.getElement(declaration.getName());
                    }
                    if (element == null) {
                        element = FACTORY.createElement();
                    }
                    element.setXsdElement(declaration);
                    element.setName(declaration.getName());
                    kept.add(element);
                }
            }
        }
        // The list is set before recursing, because refreshAttributes finds the entity through the
        // element's container chain and onPath walks eContainer.
        ECollections.setEList(owner.getElements(), kept);
        for (Element element : kept) {
            refreshAttributes(element);
            refreshElements(element);
        }
    }

    /**
     * Checks only the owner's ancestors, through Elements and Entities, and stops at the first
     * container of another kind.
     */
    private static boolean onPath(ElementContainer owner, Type type) {
        for (EObject o = owner.eContainer(); o instanceof Element || o instanceof Entity; o = o.eContainer()) {
            Type containerType = o instanceof Entity ? ((Entity) o).getType() : ((Element) o).getType();
            if (containerType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads an element's occurrences, type, key flag, annotations and foreign key from its XSD declaration.
     */
    public static void refreshAttributes(Element element) {
        // Elements without an element declaration are left unchanged.
        if (!(element.getXsdElement() instanceof XSDElementDeclaration)) {
            return;
        }
        XSDElementDeclaration declaration = (XSDElementDeclaration) element.getXsdElement();
        if (declaration.getContainer() instanceof XSDParticle) {
            XSDParticle particle = (XSDParticle) declaration.getContainer();
            element.setMinOccurs(particle.getMinOccurs());
            element.setMaxOccurs(particle.getMaxOccurs());
        }
        Entity entity = element.getEntity();
        EntityContainer entityContainer = entity == null ? null : entity.getContainer();
        // The type is bound only when the entity sits in a model container; otherwise the element
        // keeps its current type.
        if (entityContainer != null && entityContainer.getModelContainer() != null) {
            Type type = typeOf(entityContainer.getModelContainer().getTypeContainer(), declaration, element.getType());
            if (element.getType() != type) {
                element.setType(type);
            }
        }
        // Only direct children of the entity can be keys.
        element.setKey(element.getContainer() == entity && entity != null && isKey(entity, declaration.getName()));
        readAnnotations(element.getAnnotations(), declaration);
        if (entityContainer != null) {
            readForeignKey(element, element.getAnnotations(), entityContainer);
        }
    }

    /**
     * Key and unique constraints count, keyrefs do not; a field "./Id" becomes "Id" and matches
     * element Id, while paths with deeper steps never match.
     */
    private static boolean isKey(Entity entity, String name) {
        if (!(entity.getXsdElement() instanceof XSDElementDeclaration)) {
            return false;
        }
        for (XSDIdentityConstraintDefinition constraint : ((XSDElementDeclaration) entity.getXsdElement())
                .getIdentityConstraintDefinitions()) {
            if (constraint.getIdentityConstraintCategory() == XSDIdentityConstraintCategory.KEYREF_LITERAL) {
                continue;
            }
            for (XSDXPathDefinition field : constraint.getFields()) {
                String value = field.getValue() == null ? "" : field.getValue().trim(); //$NON-NLS-1$
                if (value.startsWith("./")) { //$NON-NLS-1$
                    value = value.substring(2);
                }
                if (value.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One annotation per appinfo of the component's XSD annotation: the source is the key, the text the value.
     */
    public static void readAnnotations(EList<Annotation> annotations, XSDConcreteComponent component) {
        // Only element declarations and type definitions are read here; any other component clears
        // the list.
        XSDAnnotation xsdAnnotation = component instanceof XSDElementDeclaration
                ? ((XSDElementDeclaration) component).getAnnotation()
                : component instanceof XSDTypeDefinition ? ((XSDTypeDefinition) component).getAnnotation() : null;
        List<Annotation> read = new ArrayList<Annotation>();
        if (xsdAnnotation != null) {
            for (org.w3c.dom.Element appInfo : xsdAnnotation.getApplicationInformation()) {
                Annotation annotation = FACTORY.createAnnotation();
                // DOM getAttribute gives the empty string when source is absent.
                annotation.setKey(appInfo.getAttribute("source")); //$NON-NLS-1$
                annotation.setValue(appInfo.getTextContent() == null ? null : appInfo.getTextContent().trim());
                annotation.setXmlElement(appInfo);
                read.add(annotation);
            }
        }
        // When keys and values match pairwise, the existing Annotation objects stay and only their
        // XML elements are rebound.
        if (!sameAnnotations(annotations, read)) {
            ECollections.setEList(annotations, read);
        }
    }

    /**
     * Order matters, and String.valueOf turns null into "null", so two null keys or values count
     * as equal.
     */
    private static boolean sameAnnotations(List<Annotation> current, List<Annotation> read) {
        if (current.size() != read.size()) {
            return false;
        }
        for (int i = 0; i < current.size(); i++) {
            Annotation a = current.get(i);
            Annotation b = read.get(i);
            if (!String.valueOf(a.getKey()).equals(String.valueOf(b.getKey()))
                    || !String.valueOf(a.getValue()).equals(String.valueOf(b.getValue()))) {
                return false;
            }
            // This runs even if a later pair differs; the list is then replaced anyway.
            a.setXmlElement(b.getXmlElement());
        }
        return true;
    }

    /**
     * The last X_ForeignKey annotation wins; for "Shop/Address/Street" only Shop and Address are
     * used, and with no such annotation both references are cleared.
     */
    private static void readForeignKey(IFKReferEntityModel model, List<Annotation> annotations,
            EntityContainer entityContainer) {
        Entity entity = null;
        Element element = null;
        for (Annotation annotation : annotations) {
            if (FOREIGN_KEY.equals(annotation.getKey()) && annotation.getValue() != null) {
                String[] path = annotation.getValue().split("/"); //$NON-NLS-1$
                entity = entityContainer.getEntity(path[0]);
                element = entity != null && path.length > 1 ? entity.getElement(path[1]) : null;
            }
        }
        // The entity is set before the field, because setRefFKEntity clears a foreign key field
        // that does not belong to the new entity.
        if (model.getRefFKEntity() != entity) {
            model.setRefFKEntity(entity);
        }
        if (model.getRefFKElement() != element) {
            model.setRefFKElement(element);
        }
    }
}
