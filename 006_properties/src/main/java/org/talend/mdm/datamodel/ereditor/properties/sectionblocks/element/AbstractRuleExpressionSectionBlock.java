/*
 * Edits one rule expression that is stored as an app-info entry, under a key the subclass
 * supplies, in the selected element's XSD annotation. createUIControls builds the expression
 * editor and the text listener, and doDatabinding must supply the editing domain before any edit
 * is written. On each annotation update, refreshUI decides visibility through the subclass and
 * reloads the stored value into the editor. Each user edit then runs a transactional command that
 * adds, updates or removes the entry. The caret position is saved on every edit and restored after
 * a reload.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractAnnotationSectionBlock;

public abstract class AbstractRuleExpressionSectionBlock extends AbstractAnnotationSectionBlock {

    /**
     * Set only by doDatabinding, and used as the domain of every command that updateExpression
     * builds.
     */
    private TransactionalEditingDomain editingDomain;

    private ERSchematronExpressBuilder builder;

    private StyledText textWidget;

    /**
     * Caret position taken at each edit, so that refreshUI can put the caret back after it
     * replaces the text.
     */
    private int caretOffset;

    /**
     * Listener that writes each edit back to the annotation; refreshUI detaches it while it loads
     * text.
     */
    private ITextListener textListener;

    @Override
    protected void updateAnnotation(XSDAnnotation xsdAnnotation) {
        refreshUI();
    }

    /**
     * Gathers the entities offered by the builder: for an Element, the entities in its owning
     * entity's container; for a TypeElement, the entities reached through its container's model
     * container. Any other object keeps a null type and an empty list.
     */
    private void refreshUI() {
        Type type = null;
        EObject eObject = getEObject();
        List<Entity> entities = Collections.EMPTY_LIST;
        if (eObject instanceof Element) {
            type = ((Element) eObject).getType();
            entities = ((Element) eObject).getEntity().getContainer().getEntities();
        } else if (eObject instanceof TypeElement) {
            entities = ((TypeElement) eObject).getContainer().getContainer().getModelContainer().getEntityContainer()
                    .getEntities();
            type = ((TypeElement) eObject).getType();
        }
        boolean visible = isVisible(type);
        builder.setVisible(visible);
        // When the subclass hides the editor, its text is left as it was and no value is read.
        if (visible) {
            builder.setDataModel(getDataModelName(), entities);
            String defaultValue = getRuleExpression(xsdAnnotation);
            // Detaching the listener first stops setText from firing updateExpression, which would
            // write the loaded value back as if it were a user edit.
            builder.getSourceViewer().removeTextListener(textListener);
            textWidget.setText(defaultValue != null ? defaultValue : ""); //$NON-NLS-1$
            // The saved caret is clamped to the new text: with caretOffset 10 and a stored value
            // "abc", the caret goes to 3. With no stored value the text is empty and the caret is
            // left where setText put it.
            if (defaultValue != null) {
                if (defaultValue.length() >= caretOffset) {
                    textWidget.setCaretOffset(caretOffset);
                } else {
                    textWidget.setCaretOffset(defaultValue.length());
                }
            }
            builder.getSourceViewer().addTextListener(textListener);
        }
    }

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        builder = new ERSchematronExpressBuilder(parent, "", true, false, this); //$NON-NLS-1$
        textWidget = builder.getTextWidget();
        textWidget.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        textListener = new ITextListener() {

            @Override
            public void textChanged(TextEvent event) {
                // The caret is read before the command runs, so the next refresh caused by this
                // change can restore it.
                caretOffset = textWidget.getCaretOffset();
                updateExpression();
            }

        };
    }

    private void updateExpression() {
        final AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain,
                "updateRuleExpressionAnnotationCommand", Collections.EMPTY_LIST) { //$NON-NLS-1$

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                String newRuleExpression = textWidget.getText();
                // Null or empty text removes the whole entry rather than storing an empty value.
                if (newRuleExpression != null && !newRuleExpression.isEmpty()) {
                    Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnnotation, getAnnotationKey());
                    if (appInfo == null) {
                        AnnotationHelper.addAppInfo(xsdAnnotation, getAnnotationKey(), newRuleExpression);
                    } else {
                        appInfo.setValue(newRuleExpression);
                        AnnotationHelper.updateAppInfo(xsdAnnotation, appInfo);
                        markDirty();
                    }
                } else {
                    AnnotationHelper.removeAnnotation(xsdAnnotation, getAnnotationKey());
                }
                return CommandResult.newOKCommandResult();
            }

        };
        runCompositeCommand("updateRuleExpressionAnnotationCommand", command); //$NON-NLS-1$

    }

    @Override
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
        this.editingDomain = editingDomain;
    }

    /**
     * Returns the value stored under the subclass key, or null when the annotation has no such
     * entry.
     */
    protected String getRuleExpression(XSDAnnotation xsdAnnotation) {
        Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnnotation, getAnnotationKey());
        if (appInfo != null) {
            return appInfo.getValue();
        }
        return null;
    }

    /**
     * App-info key under which the expression is read and written.
     */
    protected abstract String getAnnotationKey();

    /**
     * Decides from the element's type, which may be null, whether the editor is shown.
     */
    protected abstract boolean isVisible(Type type);

    @Override
    public void updateReadOnlyStatus() {
        builder.updateReadOnlyStatus();
    }
}
