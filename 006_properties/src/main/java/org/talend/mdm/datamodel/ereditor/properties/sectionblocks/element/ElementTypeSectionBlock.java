/*
 * Shows the type of the selected Element or TypeElement in a read-only text, with a button that
 * runs UpdateElementTypeCommand for it. changeType first resolves the TypeElement the command
 * needs, then passes that command and a refresh command to runCompositeCommand. refreshUI shows
 * the type's name, or a fixed label for an anonymous type. The text is refreshed on setEObject and
 * whenever either type feature changes, and doDatabinding must supply the editing domain before
 * the button is used.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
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
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.UpdateElementTypeCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

/**
 * The type of the element, and a button that changes it through the type wizard of the diagram.
 */
public class ElementTypeSectionBlock extends AbstractSectionBlock {

    /**
     * Set by doDatabinding; the refresh command in changeType is built on it.
     */
    private TransactionalEditingDomain editingDomain;

    private Text txtType;

    private Button btnChangeType;

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        Composite composite = widgetFactory.createComposite(parent);
        composite.setLayout(new GridLayout(3, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        widgetFactory.createLabel(composite, Messages.Common_Type);
        txtType = widgetFactory.createText(composite, "", SWT.BORDER | SWT.READ_ONLY); //$NON-NLS-1$
        txtType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        btnChangeType = widgetFactory.createButton(composite, Messages.ElementTypeSectionBlock_ChangeType, SWT.PUSH);
        btnChangeType.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                changeType();
            }
        });
    }

    private void changeType() {
        EObject eObject = getEObject();
        TypeElement typeElement = null;
        Element element = null;
        // A TypeElement is used as it is, and element stays null; an Element is mapped to the
        // TypeElement that its complex container type holds for the same XSD declaration.
        if (eObject instanceof TypeElement) {
            typeElement = (TypeElement) eObject;
        } else {
            element = (Element) eObject;
            // The container type is taken to be a ComplexType; when there is none, no TypeElement
            // is found.
            ComplexType containerType = (ComplexType) element.getContainerType();
            if (containerType != null) {
                typeElement = containerType.getElement(element.getXsdElement());
            }
        }
        // Without a TypeElement there is nothing for the command to update, so the click does
        // nothing.
        if (typeElement == null) {
            return;
        }
        // Passed after the update command to read the new type back into the text; its list of
        // affected files is empty.
        AbstractTransactionalCommand refresh = new AbstractTransactionalCommand(editingDomain, "refreshUICommand", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                refreshUI();
                return CommandResult.newOKCommandResult();
            }
        };
        runCompositeCommand("changeTypeAction", new UpdateElementTypeCommand(typeElement, element), refresh); //$NON-NLS-1$
    }

    private Type getType() {
        EObject eObject = getEObject();
        // Anything that is not an Element is read as a TypeElement.
        return eObject instanceof Element ? ((Element) eObject).getType() : ((TypeElement) eObject).getType();
    }

    private void refreshUI() {
        Type type = getType();
        String text = ""; //$NON-NLS-1$
        if (type != null) {
            // An anonymous type shows a fixed label instead of its name; a null type, or a named
            // type whose name is null, shows an empty text.
            text = type.isAnonymous() ? Messages.ElementTypeSectionBlock_anonymousType : type.getName();
        }
        txtType.setText(text == null ? "" : text); //$NON-NLS-1$
    }

    @Override
    public void setEObject(EObject eObject) {
        super.setEObject(eObject);
        refreshUI();
    }

    @Override
    public boolean canAdaptFeatureChange(EStructuralFeature feature) {
        // Both features count, since the block serves Elements and TypeElements alike.
        return feature.equals(ERmodelPackage.Literals.ELEMENT__TYPE) || feature.equals(ERmodelPackage.Literals.TYPE_ELEMENT__TYPE);
    }

    @Override
    public void notifyChanged(EStructuralFeature feature, Object oldValue, Object newValue) {
        refreshUI();
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain domain) {
        this.editingDomain = domain;
    }

    @Override
    public void updateReadOnlyStatus() {
        // Only the button is switched, because the text is created read-only.
        btnChangeType.setEnabled(!isReadOnly);
    }
}
