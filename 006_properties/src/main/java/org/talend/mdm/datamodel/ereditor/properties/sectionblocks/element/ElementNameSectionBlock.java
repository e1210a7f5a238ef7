/*
 * Provides the properties-view block that edits the name of an ER-model element, which is either
 * an Element or a TypeElement. The name field is validated, and it is cleared and disabled while
 * the element refers to an entity. Model change notifications drive the rest of the work. Setting
 * a reference wipes the name from both the model and the backing XSD declaration. A rename is
 * pushed into entity identity-constraint fields and into the X_PrimaryKeyInfo and X_Lookup_Field
 * appinfo xpaths. Each change runs as a transactional command followed by a refresh command that
 * re-runs init, so doDatabinding must have supplied the editing domain before any notification
 * arrives.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDXPathDefinition;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.CheckOtherModelNameExistValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.EmptyInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.MultiValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.XSDComponentNameInputValidator;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.properties.commands.AbstractAdditionalCommand;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.DefaultNameSectionBlock;

public class ElementNameSectionBlock extends DefaultNameSectionBlock {

    private static Log log = LogFactory.getLog(ElementNameSectionBlock.class);

    /**
     * Separator for the segments of element paths and appinfo xpaths. The last segment is the
     * element's own name.
     */
    private final String pathSep = "/";//$NON-NLS-1$

    /**
     * Assigned only in doDatabinding. Every command built in this class is created against it.
     */
    private TransactionalEditingDomain editingDomain;

    /**
     * The validator is rebuilt for each new object because its duplicate-name check is bound to
     * that object's own sibling list. init then sets the field's enabled state for the new object.
     */
    public void setEObject(EObject eObject) {
        super.setEObject(eObject);
        this.setNameValidator(getValidator());
        init();
    }

    /**
     * Any object that is not an Element is cast to TypeElement, so only these two kinds are
     * expected. The chained validators reject an empty name, a name already used by another member
     * of the same container, and a name that is not a valid XSD component name.
     */
    private IValidator getValidator() {
        IValidator checkNameExistValidator = null;
        if (getEObject() instanceof Element) {
            org.talend.mdm.datamodel.ereditor.ermodel.Element ele = (org.talend.mdm.datamodel.ereditor.ermodel.Element) getEObject();
            org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer container = ele.getContainer();
            checkNameExistValidator = new CheckOtherModelNameExistValidator(container.getElements(),
                    (AbstractModel) getEObject());
        } else {
            TypeElement typeE = (TypeElement) getEObject();
            ComplexType container = typeE.getContainer();
            checkNameExistValidator = new CheckOtherModelNameExistValidator(container.getElements(),
                    (AbstractModel) getEObject());
        }

        IValidator validator = new MultiValidator(new IValidator[] { new EmptyInputValidator(Messages.Common_Name),
                checkNameExistValidator, new XSDComponentNameInputValidator(Messages.Common_invalidName) });
        return validator;
    }

    /**
     * An element that refers to an entity takes no name of its own. Its field is emptied and
     * locked, and otherwise the field is re-enabled without touching its text.
     */
    private void init() {
        Entity reference = null;
        if (getEObject() instanceof Element) {
            org.talend.mdm.datamodel.ereditor.ermodel.Element ele = (org.talend.mdm.datamodel.ereditor.ermodel.Element) getEObject();
            reference = ele.getReference();
        } else {
            TypeElement typeE = (TypeElement) getEObject();
            reference = typeE.getReference();
        }
        if (reference != null) {
            nameText.getText().setText(""); //$NON-NLS-1$
            nameText.getText().setEnabled(false);
        } else {
            nameText.getText().setEnabled(true);
        }
    }

    /**
     * Opts in to reference and name changes on top of whatever the superclass already listens for.
     */
    public boolean canAdaptFeatureChange(EStructuralFeature feature) {
        if (feature.equals(ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE)) {
            return true;
        }
        if (feature.equals(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME)) {
            return true;
        }
        return super.canAdaptFeatureChange(feature);
    }

    /**
     * Only the null-to-set and set-to-null transitions of the reference are handled. Switching
     * from one referenced entity to another changes nothing here.
     */
    public void notifyChanged(EStructuralFeature feature, Object oldValue, Object newValue) {
        if (feature.equals(ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE)) {
            if (oldValue == null && newValue != null) {
                nameText.getText().setText(""); //$NON-NLS-1$
                nameText.getText().setEnabled(false);
                // Clearing the model name here raises a name notification with a null new value,
                // which doModifyForElementRename ignores, so no rename propagation follows.
                doSetNullElementName();
            } else if (oldValue != null && newValue == null) {
                nameText.getText().setText(""); //$NON-NLS-1$
                nameText.getText().setEnabled(true);
            }
        }
        if (feature.equals(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME)) {
            doModifyForElementRename((String) oldValue, (String) newValue);
        }
    }

    /**
     * Clears the name on the model object and on its XSD element declaration, then calls
     * updateElement so the declaration's XML reflects the change.
     */
    private void doSetNullElementName() {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(this.editingDomain,
                "removeElementNameCommand", Collections.emptyList()) { //$NON-NLS-1$

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                XSDElementDeclaration xsdElementDeclaration = null;
                if (getEObject() instanceof Element) {
                    Element ele = (Element) getEObject();
                    xsdElementDeclaration = (XSDElementDeclaration) ele.getXsdElement();
                    if (ele.getName() != null)
                        ele.setName(null);
                } else {
                    TypeElement typeE = (TypeElement) getEObject();
                    xsdElementDeclaration = (XSDElementDeclaration) typeE.getXsdElement();
                    if (typeE.getName() != null)
                        typeE.setName(null);
                }
                xsdElementDeclaration.setName(null);
                xsdElementDeclaration.updateElement();
                return CommandResult.newOKCommandResult();
            }

        };
        // The refresh runs after the removal in the same composite, so init sees the updated
        // reference state.
        runCompositeCommand("removeElementNameAction", command, getUIRefreshCommand()); //$NON-NLS-1$
    }

    /**
     * The command is built unconditionally but runs only when both names are non-null and differ.
     * For example, Id to Code runs, while Id to null or Id to Id does nothing.
     */
    private void doModifyForElementRename(final String oldName, final String newName) {
        AbstractTransactionalCommand modifyForRenameCommand = new AbstractTransactionalCommand(editingDomain,
                "modifyForRenameCommand", Collections.emptyList()) { //$NON-NLS-1$

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                // Primary-key constraint fields are fixed first, then the xpaths stored in entity
                // annotations.
                updatePKs(oldName, newName);
                updateEntityAnnotation(oldName, newName);
                return CommandResult.newOKCommandResult();
            }

        };
        if (newName != null && oldName != null && !newName.equals(oldName)) {
            runCompositeCommand("modifyForRenameAction", modifyForRenameCommand, getUIRefreshCommand());//$NON-NLS-1$ 
        }
    }

    /**
     * Keeps the superclass's first additional command and appends one that copies the edited value
     * onto the matching TypeElement. This keeps an Element and its type-level counterpart named
     * alike. Edits made on a TypeElement are not copied back.
     */
    protected org.talend.mdm.datamodel.ereditor.properties.commands.AbstractAdditionalCommand[] getAdditionalCommands() {
        AbstractAdditionalCommand setTypetNameCommand = new AbstractAdditionalCommand() {

            public void execute() {
                if (getEObject() instanceof Element) {
                    Element ele = (Element) getEObject();
                    TypeElement typeElement = getTypeElement(ele);
                    if (typeElement != null) {
                        typeElement.setName((String) value);
                    }
                }
            }
        };

        return (new AbstractAdditionalCommand[] { super.getAdditionalCommands()[0],
                setTypetNameCommand });
    }

    /**
     * Looks up, in the element's container type, the type element bound to the same XSD component.
     * Returns null when the element has no container type.
     */
    private TypeElement getTypeElement(Element eObj) {
        XSDConcreteComponent xsdElement = transformValueToXSD(eObj);
        ComplexType containerType = (ComplexType) eObj.getContainerType();
        if (containerType != null) {
            TypeElement tElement = containerType.getElement(xsdElement);
            return tElement;
        }
        return null;
    }

    /**
     * Only simple-typed members are considered key fields. A plain Element counts only when it is
     * a direct child of its own entity, not one nested deeper.
     */
    private void updatePKs(String oldName, String newName) {
        List<Entity> entities = new ArrayList<Entity>();
        if (getEObject() instanceof TypeElement) {
            TypeElement typeE = (TypeElement) getEObject();
            if (typeE.getType() instanceof SimpleType) {
                entities = TypeElementHelper.getRefEntities((TypeElement) getEObject(), oldName, true, null);
            }
        } else {
            Element ele = (Element) getEObject();
            if ((ele.getType() instanceof SimpleType) && ele.getEntity().getElements().contains(ele)) {
                entities.add(ele.getEntity());
            }
        }
        for (Entity entity : entities) {
            XSDElementDeclaration xsdDeclaration = (XSDElementDeclaration) entity.getXsdElement();

            EList<XSDIdentityConstraintDefinition> identityCDef = xsdDeclaration.getIdentityConstraintDefinitions();
            for (XSDIdentityConstraintDefinition xsdDef : identityCDef) {
                EList<XSDXPathDefinition> fields = xsdDef.getFields();
                // The loop iterates over a copy so that the list being edited is not the one being
                // walked.
                List<XSDXPathDefinition> dup = new ArrayList<XSDXPathDefinition>(fields);
                // only the first matching field of each constraint is replaced
                for (XSDXPathDefinition field : dup) {
                    // The field value must equal the old name exactly. For example, a field "Id"
                    // matches a rename of Id, but a field "a/Id" does not.
                    if (field.getValue().equals(oldName)) {
                        XSDFactory factory = XSDSchemaBuildingTools.getXSDFactory();
                        // The replacement keeps the old field's variety and carries only the new
                        // name as its value.
                        XSDXPathDefinition newfield = factory.createXSDXPathDefinition();
                        newfield.setVariety(field.getVariety());
                        newfield.setValue(newName);

                        int index = xsdDef.getFields().indexOf(field);
                        xsdDef.getFields().remove(field);
                        // The replacement field is inserted where the old one was, so the
                        // constraint's field order is kept.
                        xsdDef.getFields().add(index, newfield);
                        break;
                    }
                }
            }
            // Called once per entity after all its constraints are edited, so the declaration's
            // XML is refreshed with every replaced field.
            xsdDeclaration.updateElement();
        }
    }

    /**
     * Rewrites the entity appinfos whose xpath points at the renamed element or at anything
     * beneath it.
     */
    private void updateEntityAnnotation(String oldName, String newName) {
        List<Element> elements = new ArrayList<Element>();
        // For a type element, the affected elements are those that the container type and all its
        // subtypes expose through their referring models.
        if (!(getEObject() instanceof Element)) {
            TypeElement typeElement = (TypeElement) getEObject();
            ComplexType containerType = typeElement.getContainer();
            EList<AbstractModel> refModels = containerType.getRefModels();
            List<AbstractModel> affectModels = new ArrayList<AbstractModel>();
            for (Type subType : containerType.getAllSubTypes()) {
                affectModels.addAll(subType.getRefModels());
            }
            // Models referring to subtypes are included because a subtype inherits the renamed
            // member.
            affectModels.addAll(refModels);
            if (!affectModels.isEmpty()) {
                for (AbstractModel model : affectModels) {
                    if (model instanceof ElementContainer) {
                        Element element = ((ElementContainer) model).getElement(typeElement.getXsdElement());
                        if (element != null) {
                            elements.add(element);
                        }
                    }
                }
            }
        } else {
            elements.add((Element) getEObject());
        }

        for (Element ele : elements) {
            // The last path segment is forced to newName and the old path is derived from that.
            // For example, with path Person/Address/Road, old Street and new Road, the result is
            // newPath Person/Address/Road and oldPath Person/Address/Street. A path with no
            // separator yields just the name, since lastIndexOf returns -1 and -1 plus 1 is 0.
            String newPath = ele.getPath().trim();

            newPath = newPath.substring(0, newPath.lastIndexOf(pathSep) + 1) + newName;
            String oldPath = newPath.substring(0, newPath.lastIndexOf(pathSep) + 1) + oldName;

            Entity entity = ele.getEntity();
            XSDAnnotation xsdAnnotation = AnnotationHelper.getAnnotation(entity.getXsdElement());

            // Only primary-key info and lookup-field appinfos carry element xpaths that need
            // rewriting.
            String[] appInfoTypes = { "X_PrimaryKeyInfo", "X_Lookup_Field" }; //$NON-NLS-1$ //$NON-NLS-2$
            List<Annotation> appInfos = null;
            for (String appInfoType : appInfoTypes) {
                appInfos = AnnotationHelper.getAppInfos(xsdAnnotation, appInfoType);
                if (appInfos.size() > 0) {
                    for (Annotation appInfo : appInfos) {
                        String xpath = appInfo.getValue().trim();
                        // The check requires an exact match or a prefix followed by the separator.
                        // Person/Address/Street/No is updated, but Person/Address/Streets is not.
                        if (xpath.equals(oldPath) || xpath.startsWith(oldPath + pathSep)) {
                            // The old prefix is swapped for the new path, and the annotation is
                            // written back so the XSD holds the new value.
                            appInfo.setValue(xpath.replaceFirst(oldPath, newPath));
                            AnnotationHelper.updateAppInfo(xsdAnnotation, appInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs last in each composite, so the enabled state and text of the name field follow the
     * model after the command executes.
     */
    private IUndoableOperation getUIRefreshCommand() {
        return new AbstractTransactionalCommand(editingDomain, "refreshUICommand", Collections.emptyList()) { //$NON-NLS-1$

            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                init();
                return CommandResult.newOKCommandResult();
            }
        };
    }

    /**
     * The domain is stored here because none of the commands in this class can be created without
     * it.
     */
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
        super.doDatabinding(editingDomain);
        this.editingDomain = editingDomain;
    }

}
