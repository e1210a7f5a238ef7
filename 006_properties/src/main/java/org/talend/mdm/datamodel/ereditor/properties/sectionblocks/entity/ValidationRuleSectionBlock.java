/*
 * Lists and edits the validation rules kept as "X_Schematron" appinfo entries in the selected
 * entity's XSD annotation. refreshUI rebuilds the shared validationRules list from the annotation
 * and hands it to the ValidationRuleComposite, together with the entity name and all entities in
 * its container. Adding, removing and updating rules each wrap one annotation edit in an
 * AbstractTransactionalCommand on the stored editing domain. That command is passed to
 * runCompositeCommand ahead of a command that calls refreshUI, so the list is rebuilt after every
 * edit. doDatabinding must have stored the domain before any edit, and createUIControls must have
 * built the composite before any refresh.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.composites.validationrule.IValidationRuleModifier;
import org.talend.mdm.datamodel.ereditor.properties.composites.validationrule.ValidationRuleAnnoInfo;
import org.talend.mdm.datamodel.ereditor.properties.composites.validationrule.ValidationRuleComposite;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractAnnotationSectionBlock;

public class ValidationRuleSectionBlock extends AbstractAnnotationSectionBlock implements IValidationRuleModifier {
    

    private TransactionalEditingDomain editingDomain;

    private ValidationRuleComposite validationRuleComposite;

    /**
     * The same list instance is cleared and refilled on every refresh and handed to the composite
     * each time.
     */
    private List<ValidationRuleAnnoInfo> validationRules = new ArrayList<ValidationRuleAnnoInfo>();

    public ValidationRuleSectionBlock() {
        super();
    }

    @Override
    protected void updateAnnotation(XSDAnnotation xsdAnnotation) {
        refreshUI();
    }

    private void refreshUI() {
        Entity thisEntity = (Entity) this.getEObject();
        // The whole container's entity list goes to the composite together with this entity's
        // name.
        List<Entity> entitesList = thisEntity.getContainer().getEntities();

        // Clearing before the rebuild keeps rules from piling up: with two appinfo entries, every
        // refresh leaves exactly two items, however many refreshes have run.
        validationRules.clear();
        List<Annotation> appInfos = AnnotationHelper.getAppInfos(xsdAnnotation, "X_Schematron"); //$NON-NLS-1$

        for (Annotation annotation : appInfos) {
            validationRules.add(new ValidationRuleAnnoInfo(annotation));
        }
        validationRuleComposite.setEntity(thisEntity.getName(), entitesList);
        validationRuleComposite.setValidationRules(validationRules);
    }

    /**
     * Wrapping refreshUI in a transactional command lets it run inside the same composite
     * operation as the edit, after the edit has been applied.
     */
    private IUndoableOperation getRefreshUICommand() {
        // The empty list means the command declares no affected files.
        return new AbstractTransactionalCommand(editingDomain, "refreshUICommand", Collections.emptyList()) { //$NON-NLS-1$

                    @Override
                    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                            throws ExecutionException {
                        refreshUI();
                        return CommandResult.newOKCommandResult();
                    }
                };
    }

    public void createUIControls(TabbedPropertySheetWidgetFactory factory, Composite parent) {
        validationRuleComposite = new ValidationRuleComposite(parent, SWT.NONE, this);
        validationRuleComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    }

    public void doDatabinding(TransactionalEditingDomain domain) {
        editingDomain = domain;
    }

    @Override
    public void doAdd(final ValidationRuleAnnoInfo annInfo) {
        // Uses editingDomain from doDatabinding; an edit made before that would build the command
        // with a null domain.
        AbstractTransactionalCommand cmd = new AbstractTransactionalCommand(editingDomain, "addValidationRuleCommand", //$NON-NLS-1$
                Collections.emptyList()) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                String contentsValue = annInfo.getContentsValue();
                // Adds a new appinfo entry under the Schematron key holding the rule's contents
                // value.
                AnnotationHelper.addAppInfo(xsdAnnotation, "X_Schematron", contentsValue); //$NON-NLS-1$
                return CommandResult.newOKCommandResult();
            }
        };
        // The edit command comes before the refresh command, so the refreshed list already shows
        // the added rule.
        runCompositeCommand("addValidationRuleAction", cmd, getRefreshUICommand());
    }

    @Override
    public void doRemove(final ValidationRuleAnnoInfo annInfo) {
        AbstractTransactionalCommand cmd = new AbstractTransactionalCommand(editingDomain, "removeValidationRuleCommand", //$NON-NLS-1$
                Collections.emptyList()) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                Annotation annotation = annInfo.getAnnotation();
                // A rule with no backing annotation is skipped, but the refresh still runs and
                // rebuilds the list from the annotation as it stands.
                if (annotation != null) {
                    AnnotationHelper.removeAppInfo(xsdAnnotation, annotation);
                }
                return CommandResult.newOKCommandResult();
            }
        };
        runCompositeCommand("removeValidationRuleAction", cmd, getRefreshUICommand());
    }

    @Override
    public void doUpdate(final ValidationRuleAnnoInfo annInfo) {
        AbstractTransactionalCommand cmd = new AbstractTransactionalCommand(editingDomain, "updateValidationRuleCommand", //$NON-NLS-1$
                Collections.emptyList()) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                Annotation annotation = annInfo.getAnnotation();
                if (annotation != null) {
                    // Writes the changed rule back through its existing annotation object, so no
                    // new entry is created.
                    AnnotationHelper.updateAppInfo(xsdAnnotation, annotation);
                }
                return CommandResult.newOKCommandResult();
            }
        };
        runCompositeCommand("upateValidationRuleAction", cmd, getRefreshUICommand());
    }

    @Override
    public void updateReadOnlyStatus() {
        // Read-only state is handled entirely by the composite; this block keeps no enable state
        // of its own.
        validationRuleComposite.updateReadOnlyStatus();
    }
}
