/*
 * Drives an auto-expand checkbox that records "true" under X_AutoExpand in an XSD annotation. The
 * target is the entity an element references, or, when there is no reference, the element itself
 * if its type is complex; the checkbox is shown only in those two cases. A click runs a
 * transactional command that sets or removes the entry, followed by a second command that re-reads
 * the state through init. Changes to the reference feature arrive through notifyChanged, which
 * shows or hides the checkbox and copies the new entity's stored state into it. doDatabinding must
 * set the editing domain before any command runs.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractAnnotationSectionBlock;

public class ElementAutoExpandSectionBlock extends AbstractAnnotationSectionBlock {

    /**
     * Values are compared to "true" ignoring case when read; clearing the checkbox removes the
     * entry instead of writing "false".
     */
    private final String KEY_AUTOEXPAND = "X_AutoExpand"; //$NON-NLS-1$

    private TransactionalEditingDomain editingDomain;

    private Button autoExpandBtn;

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        autoExpandBtn = widgetFactory.createButton(parent, Messages.AutoExpandBlock_AutoExpand, SWT.CHECK);
        autoExpandBtn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
        // Stays hidden until init or a reference notification shows it.
        autoExpandBtn.setVisible(false);

        initListener();
    }

    private void initListener() {
        autoExpandBtn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                setAutoExpandBtn(autoExpandBtn.getSelection());
            }
        });
    }

    private void setAutoExpandBtn(final boolean autoExpand) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "setAutoExpandAnnotationCommand", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @SuppressWarnings("nls")
            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                // get xsdAnnotation
                XSDAnnotation xsdAnno = null;
                // A reference wins over the element's own type, so an element that references an
                // entity writes to that entity's annotation even when its type is complex.
                Entity reference = getReference();
                if (reference != null) {
                    xsdAnno = transform2XSDAnnotation(reference);
                } else {
                    if (isComplexType()) {
                        xsdAnno = transform2XSDAnnotation(getEObject());
                    }
                }
                // only add or delete for a referenced entity or a ComplexType element
                if (xsdAnno == null) {
                    return CommandResult.newOKCommandResult();
                }
                // check existing autoExpand annotation
                Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnno, KEY_AUTOEXPAND);
                // Checked: set an existing entry to "true" or add a new one. Unchecked: remove the
                // entry if there is one; an absent entry is left absent.
                if (autoExpand) {
                    if (appInfo != null) {
                        appInfo.setValue("true");
                        AnnotationHelper.updateAppInfo(xsdAnno, appInfo);
                    } else {
                        AnnotationHelper.addAppInfo(xsdAnno, KEY_AUTOEXPAND, "true");
                    }
                } else {
                    if (appInfo != null) {
                        AnnotationHelper.removeAppInfo(xsdAnno, appInfo);
                    }
                }

                return CommandResult.newOKCommandResult();
            }
        };
        // The refresh command runs after the update, so the checkbox's visibility and selection
        // are rebuilt from what was actually stored.
        runCompositeCommand("setAutoExpandAnnotationAction", command, getUIRefreshCommand()); //$NON-NLS-1$
    }

    private IUndoableOperation getUIRefreshCommand() {
        return new AbstractTransactionalCommand(editingDomain, "refreshUICommand", Collections.EMPTY_LIST) {//$NON-NLS-1$

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                init();
                return CommandResult.newOKCommandResult();
            }
        };
    }

    @Override
    public boolean canAdaptFeatureChange(EStructuralFeature feature) {
        // Accepting the reference feature is what routes reference changes to notifyChanged; every
        // other feature is decided by the base class.
        if (feature.equals(ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE)) {
            return true;
        }
        return super.canAdaptFeatureChange(feature);
    }

    @Override
    public void notifyChanged(EStructuralFeature feature, Object oldValue, Object newValue) {
        if (feature.equals(ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE)) {
            // Three cases: no reference to an entity shows the checkbox and takes on the entity's
            // state; an entity to no reference hides it; one entity to a different entity takes on
            // the new state. The same entity on both sides changes nothing.
            if (oldValue == null && newValue != null) {
                autoExpandBtn.setVisible(true);
                boolean autoExpandstate = getAutoExpandstate((Entity) newValue);
                autoExpandBtn.setSelection(autoExpandstate);
                // Writing the state read from the new entity back keeps it as it is: true rewrites
                // "true", and false removes any entry, then init refreshes the checkbox.
                setAutoExpandBtn(autoExpandstate);
            } else if (oldValue != null && newValue == null) {
                autoExpandBtn.setVisible(false);
            } else if (oldValue != null && newValue != null && oldValue != newValue) {
                // if pre entity isn't null, new entity isn't null, they are being different.
                boolean autoExpandstate = getAutoExpandstate((Entity) newValue);
                autoExpandBtn.setSelection(autoExpandstate);
                setAutoExpandBtn(autoExpandstate);
            }
        }
    }

    @SuppressWarnings("nls")
    private boolean getAutoExpandstate(Entity refEntity) {
        XSDAnnotation xsdAnno = transform2XSDAnnotation(refEntity);
        if (xsdAnno == null) {
            return false;
        }
        Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnno, KEY_AUTOEXPAND);
        if (appInfo == null) {
            return false;
        }
        String value = appInfo.getValue();
        return "true".equalsIgnoreCase(value);
    }

    @SuppressWarnings("nls")
    private void init() {
        Entity reference = getReference();
        if (reference != null) {
            autoExpandBtn.setVisible(true);
            setSelection(reference);
        } else {
            if (isComplexType()) {
                autoExpandBtn.setVisible(true);
                setSelection(getEObject());
            } else {
                autoExpandBtn.setVisible(false);
            }
        }
    }

    /**
     * Any selected object that is not a TypeElement is cast to Element, so getEObject must return
     * one of the two.
     */
    private Entity getReference() {
        Entity reference = null;
        if (getEObject() instanceof TypeElement) {
            TypeElement typeE = (TypeElement) getEObject();
            reference = typeE.getReference();
        } else {
            Element ele = (Element) getEObject();
            reference = ele.getReference();
        }
        return reference;
    }

    @SuppressWarnings("nls")
    private boolean isComplexType() {
        boolean isComplexType = false;
        if (getEObject() instanceof Element) {
            Element ele = (Element) getEObject();
            isComplexType = ele.getType() instanceof ComplexType;
        } else {
            TypeElement typeE = (TypeElement) getEObject();
            isComplexType = typeE.getType() instanceof ComplexType;
        }
        return isComplexType;
    }

    /**
     * Applies the same reading rule as getAutoExpandstate straight to the checkbox; a null
     * annotation or a missing entry leaves it unchecked.
     */
    private void setSelection(EObject eObject) {
        XSDAnnotation xsdAnno = transform2XSDAnnotation(eObject);
        if (xsdAnno == null) {
            autoExpandBtn.setSelection(false);
        } else {
            Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnno, KEY_AUTOEXPAND);
            if (appInfo != null) {
                String value = appInfo.getValue();
                boolean autoExpand = "true".equalsIgnoreCase(value);
                autoExpandBtn.setSelection(autoExpand);
            } else {
                autoExpandBtn.setSelection(false);
            }
        }
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
        this.editingDomain = editingDomain;
    }

    @Override
    protected void updateAnnotation(XSDAnnotation xsdAnnotation) {
        init();
    }

    @Override
    public void updateReadOnlyStatus() {
        // isReadOnly comes from the base class; in read-only mode the checkbox stays visible but
        // cannot be clicked.
        autoExpandBtn.setEnabled(!isReadOnly);
    }
}
