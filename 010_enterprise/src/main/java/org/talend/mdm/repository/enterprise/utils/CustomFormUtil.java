/*
 * Turns an entity of a data model into a custom form. readEntity parses the model's schema from
 * the repository into a tree of CustomFormElement rooted at the entity, marking keys from the
 * entity's identity constraints. updateModel keeps such a tree as shared state, while the xpath
 * lookups parse the schema again on each call. createColumn and createElements then add Graphiti
 * shapes through the feature provider: a panel for each column, and a form element for each tree
 * node, with nested panels getting their children laid out inside them.
 */
package org.talend.mdm.repository.enterprise.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.XSDXPathDefinition;
import org.eclipse.xsd.util.XSDResourceImpl;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.form.model.components.ComponentsFactory;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.models.CustomFormElement;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

/**
 * Builds a custom form from the entity that the data model declares: the element tree, a column and one form
 * element per field.
 */
public class CustomFormUtil {

    private static final Logger log = Logger.getLogger(CustomFormUtil.class);

    private static final String DIVIDE = "/"; //$NON-NLS-1$

    /** The type name of simple elements whose type lists its values. */
    public static final String ENUM_TYPE = "enum"; //$NON-NLS-1$

    /**
     * Horizontal distance in pixels between the left edges of successive columns.
     */
    private static final int COLUMN_STEP = 320;

    /**
     * Margin in pixels left of each form element and between vertical neighbours; it is also the
     * starting height inside a nested panel.
     */
    private static final int INSET = 5;

    /**
     * Tree from the last updateModel; null before that call, or when the model or entity was not
     * found.
     */
    private CustomFormElement ancestor;

    /**
     * Reads the entity of the data model again; {@link #getAncestor()} then gives its element tree.
     */
    public void updateModel(String datamodel, String entity) {
        ancestor = readEntity(datamodel, entity);
    }

    public CustomFormElement getAncestor() {
        return ancestor;
    }

    /**
     * Adds a column for the element at the given position (1 = first) of the target container, the diagram when
     * the target is null.
     */
    public PictogramElement createColumn(IFeatureProvider featureProvider, int index, ContainerShape target,
            Diagram diagram, CustomFormElement element) {
        Panel column = MdmformFactory.eINSTANCE.createPanel();
        if (element != null) {
            // Tree xpaths carry no leading slash, so one is added: Product becomes /Product. With
            // a null element the panel gets no xpath or label.
            column.setXpath(DIVIDE + element.getXpath());
            column.setLabel(element.getName());
        }
        AddContext context = new AddContext();
        context.setNewObject(column);
        context.setTargetContainer(target == null ? diagram : target);
        // Columns stand side by side at y 20. Index 1 lands at x 10, and index 3 at 10 + 2 * 320 =
        // 650.
        context.setLocation(10 + (index - 1) * COLUMN_STEP, 20);
        // Gives null when no feature can add the panel.
        return featureProvider.addIfPossible(context);
    }

    /**
     * Adds one form element per given element into the container, from the height down; complex elements get their
     * children inside them. Gives the height below the last added element.
     */
    public Integer createElements(IFeatureProvider featureProvider, List<CustomFormElement> children,
            PictogramElement container, Integer height) {
        // y is the top of the next element; height must not be null.
        int y = height;
        if (children == null || container == null) {
            return y;
        }
        // The container's business object must be a layout container; the new model elements are
        // attached to it as children.
        LayoutContainer parent = (LayoutContainer) featureProvider.getBusinessObjectForPictogramElement(container);
        for (CustomFormElement child : children) {
            ModelElement element = toModelElement(child);
            // The model element is attached before its shape is added, so it stays in the model
            // even when no shape is made for it.
            element.setParent(parent);
            parent.getChildren().add(element);
            AddContext context = new AddContext();
            context.setNewObject(element);
            context.setTargetContainer((ContainerShape) container);
            context.setLocation(INSET, y);
            PictogramElement added = featureProvider.addIfPossible(context);
            // An element without a shape takes no vertical space.
            if (added != null) {
                if (element instanceof Panel) {
                    // A panel's children are laid out inside the new shape starting at y 5; the
                    // height returned for them is not used here.
                    createElements(featureProvider, child.getChildren(), added, INSET);
                }
                // Starting at height 20 with a 30-pixel element, the next one goes at 20 + 30 + 5
                // = 55.
                y += added.getGraphicsAlgorithm().getHeight() + INSET;
            }
        }
        return y;
    }

    /**
     * The xpath of the first element under the parent path (the whole entity when null) that is not on the form
     * yet, or null when all are.
     */
    public String getXpath4Element(String datamodel, String entity, Set<String> existedElementPaths, String parentPath) {
        // Parses the schema anew on each call instead of using the tree from updateModel.
        CustomFormElement root = readEntity(datamodel, entity);
        if (root == null) {
            return null;
        }
        // A parent path that find does not resolve falls back to the whole entity, the same as a
        // null path.
        CustomFormElement scope = parentPath == null ? null : root.find(parentPath);
        // Paths in the set must have the tree's form without a leading slash, e.g. Product/Name,
        // to match.
        return firstFree(scope == null ? root : scope, existedElementPaths == null ? new HashSet<String>()
                : existedElementPaths);
    }

    public CustomFormElement getElement4XPath(String datamodel, String entity, String xpath) {
        CustomFormElement root = readEntity(datamodel, entity);
        return root == null || xpath == null ? null : root.find(xpath);
    }

    /**
     * Searches depth-first in schema order and looks inside a child only when that child is
     * already on the form. With Product/Name present and Product/Address absent, the answer is
     * Product/Address even if Product/Address/Street is absent too.
     */
    private String firstFree(CustomFormElement scope, Set<String> existed) {
        for (CustomFormElement child : scope.getChildren()) {
            if (!existed.contains(child.getXpath())) {
                return child.getXpath();
            }
            String inner = firstFree(child, existed);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private ModelElement toModelElement(CustomFormElement cfe) {
        // Nodes without a simple type name become panels that can hold children; all other nodes,
        // enums included, become text fields.
        ModelElement element = cfe.getType() == null ? MdmformFactory.eINSTANCE.createPanel()
                : ComponentsFactory.eINSTANCE.createTextField();
        element.setCanMove(cfe.isCanMove());
        element.setKey(cfe.isKey());
        element.setLabel(cfe.getName());
        element.setMinOccurs(cfe.getMinOccurs());
        element.setMaxOccurs(cfe.getMaxOccurs());
        element.setType(cfe.getType());
        element.setXpath(DIVIDE + cfe.getXpath());
        return element;
    }

    private CustomFormElement readEntity(String datamodel, String entity) {
        IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByName(
                IServerObjectRepositoryType.TYPE_DATAMODEL, datamodel);
        Item item = viewObj == null ? null : viewObj.getProperty().getItem();
        if (!(item instanceof WSDataModelItem) || ((WSDataModelItem) item).getWsDataModel() == null) {
            return null;
        }
        String xsd = ((WSDataModelItem) item).getWsDataModel().getXsdSchema();
        if (xsd == null) {
            return null;
        }
        try {
            // The XSD resource needs a URI, which is built from the model name; the schema text is
            // read from memory as UTF-8.
            XSDResourceImpl resource = new XSDResourceImpl(URI.createURI(datamodel + ".xsd")); //$NON-NLS-1$
            resource.load(new ByteArrayInputStream(xsd.getBytes(StandardCharsets.UTF_8)), null);
            XSDSchema schema = resource.getSchema();
            // Only global element declarations are searched, and the first one named like the
            // entity is used.
            for (XSDElementDeclaration decl : schema.getElementDeclarations()) {
                if (decl.getName().equals(entity)) {
                    Set<String> keys = new HashSet<String>();
                    for (XSDIdentityConstraintDefinition constraint : decl.getIdentityConstraintDefinitions()) {
                        for (XSDXPathDefinition field : constraint.getFields()) {
                            // Key field paths are stored relative to the entity, so ./Id and Id
                            // both give Id.
                            keys.add(field.getValue().startsWith("./") ? field.getValue().substring(2) : field.getValue()); //$NON-NLS-1$
                        }
                    }
                    // The root has no type, occurs exactly once and is never a key; its xpath is
                    // the bare entity name.
                    CustomFormElement root = new CustomFormElement(entity, entity, null, 1, 1, false);
                    addChildren(root, decl.getTypeDefinition(), keys);
                    return root;
                }
            }
        } catch (IOException e) {
            // A schema that cannot be read is logged and, like a missing entity, gives null.
            log.error(e.getMessage(), e);
        }
        return null;
    }

    private void addChildren(CustomFormElement parent, XSDTypeDefinition type, Set<String> keys) {
        // Only complex types whose content is a particle get children; simple types and complex
        // types with simple content are leaves.
        if (type instanceof XSDComplexTypeDefinition
                && ((XSDComplexTypeDefinition) type).getContentType() instanceof XSDParticle) {
            addParticle(parent, (XSDParticle) ((XSDComplexTypeDefinition) type).getContentType(), keys);
        }
    }

    private void addParticle(CustomFormElement parent, XSDParticle particle, Set<String> keys) {
        if (particle.getTerm() instanceof XSDModelGroup) {
            // Sequences, choices and nested groups are flattened, so their elements become direct
            // children of the parent.
            for (XSDParticle child : ((XSDModelGroup) particle.getTerm()).getContents()) {
                addParticle(parent, child, keys);
            }
        } else if (particle.getTerm() instanceof XSDElementDeclaration) {
            // A reference to a global element is resolved, so the name and type come from the
            // referenced declaration.
            XSDElementDeclaration decl = ((XSDElementDeclaration) particle.getTerm()).getResolvedElementDeclaration();
            XSDTypeDefinition type = decl.getTypeDefinition();
            // Only simple types get a type name; complex types leave it null, which later makes
            // the node a panel.
            String typeName = type instanceof XSDSimpleTypeDefinition ? typeName((XSDSimpleTypeDefinition) type) : null;
            // Keys are marked only on direct children of the entity, whose parent xpath is the
            // bare entity name with no slash. Product/Id can be a key; Product/Address/Id cannot.
            boolean key = parent.getXpath().indexOf('/') < 0 && keys.contains(decl.getName());
            // Occurrence bounds come from the particle, not from the declaration.
            CustomFormElement element = new CustomFormElement(decl.getName(), parent.getXpath() + DIVIDE + decl.getName(),
                    typeName, particle.getMinOccurs(), particle.getMaxOccurs(), key);
            parent.getChildren().add(element);
            // Recurses into the element's own type to build its nested fields.
            addChildren(element, type, keys);
        }
    }

    private String typeName(XSDSimpleTypeDefinition type) {
        // Any enumeration facet makes the type "enum", whatever its base.
        if (!type.getEnumerationFacets().isEmpty()) {
            return ENUM_TYPE;
        }
        XSDSimpleTypeDefinition named = type;
        // Walks up from an anonymous type to its first named base, so an unnamed restriction of
        // xs:string gives string. The loop stops at a type that is its own base so that it ends,
        // and then the result may be null.
        while (named.getName() == null && named.getBaseTypeDefinition() != null && named.getBaseTypeDefinition() != named) {
            named = named.getBaseTypeDefinition();
        }
        return named.getName();
    }
}
