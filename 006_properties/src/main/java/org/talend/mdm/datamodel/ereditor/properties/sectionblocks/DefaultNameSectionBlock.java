package org.talend.mdm.datamodel.ereditor.properties.sectionblocks;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.emf.databinding.EMFDataBindingContext;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.properties.commands.AbstractAdditionalCommand;
import org.talend.mdm.datamodel.ereditor.properties.commands.RefreshDiagramCommand;
import org.talend.mdm.datamodel.ereditor.properties.composites.DecorationText;
import org.talend.mdm.datamodel.ereditor.properties.databinding.CompoundEMFEditObservables;
import org.talend.mdm.datamodel.ereditor.properties.databinding.FeatureConfig;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;

/**
 * The name of the selected model object in a text bound to its name feature; a name the validator refuses is not
 * written, and an accepted one is set together with the additional commands.
 */
public class DefaultNameSectionBlock extends AbstractSectionBlock {

    protected DecorationText nameText;

    private IValidator nameValidator;

    private EMFDataBindingContext bindingContext;

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        nameText = new DecorationText(widgetFactory, parent, Messages.Common_Name);
        nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    public void setNameValidator(IValidator validator) {
        this.nameValidator = validator;
    }

    /**
     * Commands run in the same compound command as the new name; the diagram is redrawn after it.
     */
    protected AbstractAdditionalCommand[] getAdditionalCommands() {
        return new AbstractAdditionalCommand[] { new RefreshDiagramCommand() };
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
        if (bindingContext != null) {
            nameText.removeBinding();
            bindingContext.dispose();
        }
        bindingContext = new EMFDataBindingContext();
        nameText.setValidator(nameValidator);
        nameText.binding(bindingContext, CompoundEMFEditObservables.observeValueWithMultiCommands(editingDomain,
                new FeatureConfig(getEObject(), ERmodelPackage.Literals.ABSTRACT_MODEL__NAME), getAdditionalCommands()));
    }

    @Override
    public void updateReadOnlyStatus() {
        nameText.getText().setEditable(!isReadOnly);
    }
}
