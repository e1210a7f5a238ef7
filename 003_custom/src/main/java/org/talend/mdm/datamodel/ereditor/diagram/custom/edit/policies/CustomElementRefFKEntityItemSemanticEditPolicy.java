/*
 * Deletes a foreign key reference together with its XSD annotation entries.
 * getDestroyReferenceCommand builds a composite of three steps in order: a confirmation prompt,
 * then a command that removes the foreign key appinfo entries from the container model's XSD
 * component, then the standard reference destroy command. The composite is reduced and wrapped for
 * GEF.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyReferenceCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyReferenceRequest;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.PromptDeleteUICommand;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.IFKReferEntityModelRefFKEntityItemSemanticEditPolicy;

public class CustomElementRefFKEntityItemSemanticEditPolicy extends IFKReferEntityModelRefFKEntityItemSemanticEditPolicy {

    @Override
    protected Command getDestroyReferenceCommand(DestroyReferenceRequest req) {
        AbstractModel container = (AbstractModel) req.getContainer();
        CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(this.getEditingDomain(), null);
        compositeCommand.setTransactionNestingEnabled(false);
        PromptDeleteUICommand promptCommand = new PromptDeleteUICommand(this.getEditingDomain(),
                Messages.CustomElementRefFKEntityItemSemanticEditPolicy_deleteConfirm);
        // The prompt is added first so it comes before both the XSD cleanup and the reference
        // removal.
        compositeCommand.add(promptCommand);
        // The XSD component is read from the container when the command is built, not when it
        // runs.
        final XSDConcreteComponent xsdElement = container.getXsdElement();
        attachDeleteXSDElementCommand(compositeCommand, xsdElement);
        compositeCommand.add(new DestroyReferenceCommand(req));
        return getGEFWrapper(compositeCommand.reduce());
    }

    /**
     * Adds a step that, when run, removes four foreign key appinfo entries from the component's
     * annotation. A component without an annotation is left unchanged, and the step still reports
     * OK.
     */
    private void attachDeleteXSDElementCommand(CompositeTransactionalCommand compositeCommand, final XSDConcreteComponent xsdComponent) {
        AbstractTransactionalCommand deleteElementCommand = new AbstractTransactionalCommand(this.getEditingDomain(),
                "Delete ForeignKey XSD Element", Collections.emptyList()) { //$NON-NLS-1$

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                XSDAnnotation xsdAnnotation = AnnotationHelper.getAnnotation(xsdComponent);
                if (xsdAnnotation != null) {
                    removeForeignKey(xsdAnnotation, "X_ForeignKey"); //$NON-NLS-1$
                    removeForeignKey(xsdAnnotation, "X_FKIntegrity_Override"); //$NON-NLS-1$
                    removeForeignKey(xsdAnnotation, "X_FKIntegrity"); //$NON-NLS-1$
                    removeForeignKey(xsdAnnotation, "X_ForeignKey_NotSep"); //$NON-NLS-1$
                }
                return CommandResult.newOKCommandResult();
            }

            // Removes the entry that AnnotationHelper.getAppInfo returns for key, if there is one.
            // A missing key is skipped, so the four calls work whichever of the keys are present.
            private void removeForeignKey(XSDAnnotation xsdAnnotation, String key) {
                Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnnotation, key);
                if (appInfo != null) {
                    AnnotationHelper.removeAppInfo(xsdAnnotation, appInfo);
                }
            }

        };
        compositeCommand.add(deleteElementCommand);
    }

}
