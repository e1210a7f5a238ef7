/*
 * Creates the XSD element declaration behind a new ER entity and adds it to the schema when its
 * transactional command runs. If the entity's type is anonymous, the type definition is placed
 * inline. It is also seeded with a mandatory key element named after the entity, in both the ER
 * model and the XSD, and a unique constraint on that key is added. A named type is only
 * referenced, and the entity runs its cycle detector and then refreshes its elements.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.helpers;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDIdentityConstraintCategory;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.XSDXPathDefinition;
import org.eclipse.xsd.XSDXPathVariety;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.ModelHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.helpers.EntityEditHelper;

public class CustomEntityEditHelper extends EntityEditHelper {

    @Override
    protected ICommand getConfigureCommand(ConfigureRequest req) {
        TransactionalEditingDomain editingDomain = req.getEditingDomain();
        CompositeCommand compositeCommand = new CompositeCommand("EntityConfigureCommand");
        Entity newModel = (Entity) req.getElementToConfigure();
        EntityContainer entityContainer = newModel.getContainer();
        XSDSchema schema = (XSDSchema) ((AbstractModel) entityContainer).getXsdElement();
        compositeCommand.add(getCommand(editingDomain, schema, entityContainer, newModel));
        return compositeCommand.reduce();
    }

    private ICommand getCommand(TransactionalEditingDomain editingDomain, final XSDSchema schema,
            final EntityContainer entityContainer, final Entity newModel) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "CreateEntityCommand", null) { //$NON-NLS-1$

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                XSDFactory factory = XSDSchemaBuildingTools.getXSDFactory();
                XSDElementDeclaration xsdEntity = factory.createXSDElementDeclaration();
                xsdEntity.setName(newModel.getName());
                // The type container is reached through the model container and is used only to
                // look up the string simple type.
                TypeContainer typeContainer = entityContainer.getModelContainer().getTypeContainer();

                Type entityType = newModel.getType();
                // The entity's type must already carry its XSD definition. For an anonymous
                // complex type, that is the one the complex type helper built without adding it to
                // the schema.
                XSDTypeDefinition xsdEntityType = (XSDTypeDefinition) entityType.getXsdElement();
                if (entityType.isAnonymous()) {
                    xsdEntity.setAnonymousTypeDefinition(xsdEntityType);

                    // For an entity named Customer this gives CustomerId, which is also the key's
                    // field path below.
                    String idName = newModel.getName() + "Id"; //$NON-NLS-1$
                    Element idElement = ERmodelFactory.eINSTANCE.createElement();
                    idElement.setMinOccurs(1);
                    idElement.setMaxOccurs(1);
                    idElement.setName(idName);
                    idElement.setKey(true);
                    // The lookup must return at least one string type, because the first entry is
                    // taken unchecked.
                    SimpleType simpleType = ModelHelper.getSimpleTypes(typeContainer, Collections.singletonList("string")).get(0); //$NON-NLS-1$
                    idElement.setType(simpleType);
                    newModel.getElements().add(idElement);

                    XSDElementDeclaration xsdIdElement = factory.createXSDElementDeclaration();
                    xsdIdElement.setName(idElement.getName());
                    xsdIdElement.setTypeDefinition((XSDTypeDefinition) simpleType.getXsdElement());
                    idElement.setXsdElement(xsdIdElement);

                    XSDParticle subParticle = factory.createXSDParticle();
                    subParticle.unsetMaxOccurs();
                    subParticle.unsetMinOccurs();
                    subParticle.setContent(xsdIdElement);
                    subParticle.updateElement();

                    XSDModelGroup group = factory.createXSDModelGroup();
                    // The group is new, so index 0 makes the id particle its only child. Its
                    // compositor stays at the factory default.
                    group.getContents().add(0, subParticle);
                    group.updateElement();

                    // This particle replaces whatever content the anonymous type had, such as the
                    // empty group set by the complex type helper.
                    XSDParticle groupParticle = factory.createXSDParticle();
                    groupParticle.unsetMaxOccurs();
                    groupParticle.unsetMinOccurs();
                    groupParticle.setContent(group);
                    groupParticle.updateElement();

                    ((XSDComplexTypeDefinition) xsdEntityType).setContent(groupParticle);
                    xsdEntityType.updateElement();

                    // For entity Customer this builds unique constraint Customer, with selector
                    // "." (the element itself) and field CustomerId.
                    XSDIdentityConstraintDefinition uniqueKey = factory.createXSDIdentityConstraintDefinition();
                    uniqueKey.setIdentityConstraintCategory(XSDIdentityConstraintCategory.UNIQUE_LITERAL);
                    uniqueKey.setName(newModel.getName());
                    XSDXPathDefinition selector = factory.createXSDXPathDefinition();
                    selector.setVariety(XSDXPathVariety.SELECTOR_LITERAL);
                    selector.setValue("."); //$NON-NLS-1$
                    uniqueKey.setSelector(selector);
                    XSDXPathDefinition field = factory.createXSDXPathDefinition();
                    field.setVariety(XSDXPathVariety.FIELD_LITERAL);
                    field.setValue(idName);
                    uniqueKey.getFields().add(field);

                    xsdEntity.getIdentityConstraintDefinitions().add(uniqueKey);

                } else {
                    // A named type is referenced rather than inlined, and no id element or key is
                    // created for it.
                    xsdEntity.setTypeDefinition(xsdEntityType);
                    // The entity is visited by its cyclic-node detector before its element list is
                    // refreshed.
                    newModel.getCyclicNodeDetector().visitEntity(newModel);
                    newModel.refreshElements();
                }
                // The declaration is added to the schema before updateElement, then linked back to
                // the model.
                schema.getContents().add(xsdEntity);
                xsdEntity.updateElement();
                newModel.setXsdElement(xsdEntity);
                return CommandResult.newOKCommandResult(newModel);
            }
        };
        return command;
    }
}
