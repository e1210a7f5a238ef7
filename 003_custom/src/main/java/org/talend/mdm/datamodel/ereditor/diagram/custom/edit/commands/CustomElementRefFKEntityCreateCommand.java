/*
 * Links a foreign-key-capable field to an entity, updating both the model references and the
 * appinfos on the field's XSD declaration. The source and foreign-key adapters are set after
 * construction and are read only at execution, so they can come from commands that run earlier in
 * the same chain. The field is taken from the source adapter as an Element, then as a TypeElement,
 * then from the request source. The entity is taken from the configuration, then from the request
 * target. A missing field or a missing or blank entity cancels the command without any change.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * Makes a field refer to an entity: the field (the source adapter's element or type element, else the request's
 * source) gets the entity (the foreign-key adapter's, else the request's target) and its key, and its declaration
 * the X_ForeignKey ("Entity/Key"), X_ForeignKey_NotSep, X_FKIntegrity and X_FKIntegrity_Override appinfos.
 */
public class CustomElementRefFKEntityCreateCommand extends AbstractTransactionalCommand {

    private final CreateRelationshipRequest request;

    /**
     * Optional; when it yields a field, that field wins over the request source. Whatever it
     * adapts to must implement IFKReferEntityModel, because the result is cast to it.
     */
    private IAdaptable sourceAdapter;

    /**
     * Optional source of the ForeignKeyConfig; without it, or when it yields no config, the three
     * config-based appinfos are removed and none are written.
     */
    private IAdaptable foreignKeyAdapter;

    public CustomElementRefFKEntityCreateCommand(CreateRelationshipRequest request) {
        super(request.getEditingDomain(), "Create foreign key", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.request = request;
    }

    public void setSourceAdapter(IAdaptable sourceAdapter) {
        this.sourceAdapter = sourceAdapter;
    }

    public void setForeignKeyAdapter(IAdaptable foreignKeyAdapter) {
        this.foreignKeyAdapter = foreignKeyAdapter;
    }

    @Override
    public boolean canExecute() {
        // This only checks that a source may exist; a source adapter that yields nothing, or a
        // missing or blank entity, is found during execution and cancels.
        return sourceAdapter != null || request.getSource() instanceof IFKReferEntityModel;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        IFKReferEntityModel field = null;
        if (sourceAdapter != null) {
            field = (IFKReferEntityModel) sourceAdapter.getAdapter(Element.class);
            if (field == null) {
                field = (IFKReferEntityModel) sourceAdapter.getAdapter(TypeElement.class);
            }
        }
        if (field == null && request.getSource() instanceof IFKReferEntityModel) {
            field = (IFKReferEntityModel) request.getSource();
        }
        ForeignKeyConfig config = foreignKeyAdapter == null ? null
                : foreignKeyAdapter.getAdapter(ForeignKeyConfig.class);
        // The configuration's entity takes precedence; the request target counts only when it is
        // an Entity.
        Entity entity = config != null && config.getRefEntity() != null ? config.getRefEntity()
                : request.getTarget() instanceof Entity ? (Entity) request.getTarget() : null;
        if (field == null || entity == null || entity.isBlank()) {
            return CommandResult.newCancelledCommandResult();
        }
        Element key = null;
        // The first key element in the entity's order wins; for example, with keys id and code,
        // X_ForeignKey becomes "Customer/id". With no key, key stays null and the value is just
        // the entity name.
        for (Element element : entity.getElements()) {
            if (key == null && element.isKey()) {
                key = element;
            }
        }
        field.setRefFKEntity(entity);
        field.setRefFKElement(key);
        // The field must also be an AbstractModel for this cast. A field without a declaration
        // keeps only its model references and gets no appinfos.
        XSDElementDeclaration decl = (XSDElementDeclaration) ((AbstractModel) field).getXsdElement();
        if (decl != null) {
            XSDAnnotation annotation = decl.getAnnotation();
            // An annotation is created and attached only when the declaration has none, so
            // existing appinfos under other keys are kept.
            if (annotation == null) {
                annotation = XSDFactory.eINSTANCE.createXSDAnnotation();
                decl.setAnnotation(annotation);
            }
            set(annotation, "X_ForeignKey", entity.getName() + (key == null ? "" : "/" + key.getName())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            set(annotation, "X_ForeignKey_NotSep", config == null ? null : String.valueOf(config.isRenderMainTab())); //$NON-NLS-1$
            set(annotation, "X_FKIntegrity", config == null ? null : String.valueOf(config.isEnforceIntegrity())); //$NON-NLS-1$
            set(annotation, "X_FKIntegrity_Override", config == null ? null : String.valueOf(config.isAllowIntegrity())); //$NON-NLS-1$
        }
        // The command's result is the field itself, not an adapter.
        return CommandResult.newOKCommandResult(field);
    }

    private static void set(XSDAnnotation annotation, String key, String value) {
        // Removing before adding leaves at most one appinfo per key from this command, so running
        // it again replaces values; a null value just clears the key.
        AnnotationHelper.removeAnnotation(annotation, key);
        if (value != null) {
            AnnotationHelper.addAppInfo(annotation, key, value);
        }
    }
}
