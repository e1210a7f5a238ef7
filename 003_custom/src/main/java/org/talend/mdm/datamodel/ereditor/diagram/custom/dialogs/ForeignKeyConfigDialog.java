/*
 * Shows a dialog for configuring a foreign key on a type element: the user picks a referenced
 * entity from the container's entities and sets three check-box flags, all collected in a
 * ForeignKeyConfig that callers read through getFKConfig. createDialogArea builds the widgets and
 * fills the entity combo. createButtonsForButtonBar then creates OK and Cancel and only afterwards
 * calls initBindings, which ties the widgets to the element's name and to the ForeignKeyConfig
 * properties. Validation of the entity choice flows into a shared status listener that shows the
 * error and toggles the OK button, so the bindings must not be created before okButton exists.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.databinding.EMFObservables;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.ForeignKeyConfig;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.viewer.providers.DefaultERModelProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class ForeignKeyConfigDialog extends TitleAreaDialog {
    private Text elementNameText;

    private Combo targetEntityCombo;

    private ComboViewer targetEntityComboViewer;

    IValidator nameValidator;

    /**
     * Only its name attribute is used, through the binding in initBindings that fills the
     * read-only name field.
     */
    private TypeElement typeElement;

    /**
     * Receives validation status changes and turns them into the title-area error message and the
     * OK button's enabled state; it dereferences okButton, so it must only fire after that button
     * is created.
     */
    private IValueChangeListener statusListener;

    private Button okButton;

    private Button renderMainTabBun;

    private Button enforceIntegrityBun;

    private Button allowIntegrityBun;

    /**
     * Result object: the constructor presets refEntity, and the bindings keep its four bound
     * properties in step with the widgets, so after OK it holds the user's choices.
     */
    private ForeignKeyConfig fkConfig = new ForeignKeyConfig();

    /**
     * Supplies the entities offered in the reference combo.
     */
    private EntityContainer entityContainer;

    private Label wrapFieldLabel;
    
    /**
     * Returns the same instance the bindings write to, so values read after the dialog closes
     * reflect the last widget state.
     */
    public ForeignKeyConfig getFKConfig() {
        return this.fkConfig;
    }
    
    /**
     * Create the dialog.
     * 
     * @param typeElement
     * @param parentShell
     */
    public ForeignKeyConfigDialog(Shell parentShell, TypeElement typeElement, EntityContainer entityContainer, Entity targetEntity) {
        super(parentShell);
        this.typeElement = typeElement;
        this.entityContainer = entityContainer;
        // Presetting refEntity lets the initial binding sync select this entity in the combo; if
        // it is null, nothing is selected and the validator reports an error.
        fkConfig.setRefEntity(targetEntity);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        statusListener = new IValueChangeListener() {
            // Every status observable that has fired at least once, so each change rechecks all of
            // them, not just the one that changed.
            List<WritableValue> observables = new ArrayList<WritableValue>();

            public void handleValueChange(ValueChangeEvent event) {
                // The source is a binding's validation status observable, whose value is an
                // IStatus.
                WritableValue observable = (WritableValue) event.getObservable();
                // Each observable is recorded once, however often it fires.
                if (!observables.contains(observable)) {
                    observables.add(observable);
                }

                // the first failing validation status is shown and blocks the OK button
                for (Iterator iterator = observables.iterator(); iterator.hasNext();) {
                    WritableValue wv = (WritableValue) iterator.next();
                    IStatus s = (IStatus) wv.getValue();
                    if (!s.isOK()) {
                        setErrorMessage(s.getMessage());
                        okButton.setEnabled(false);
                        return;
                    }
                }
                // Reached only when every recorded status is OK.
                setErrorMessage(null);
                okButton.setEnabled(true);
            }
        };
    }

    /**
     * Create contents of the dialog.
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        setTitle(Messages.ForeignKeyDialog_this_title);
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(new GridLayout(3, false));
        
        Label nameLabel = new Label(container, SWT.NONE);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        nameLabel.setText(Messages.SimpleTypeElementWizardPage_name);
        
        elementNameText = new Text(container, SWT.BORDER);
        // The user cannot type here; the text is filled from the element's name by the binding.
        elementNameText.setEditable(false);
        elementNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        
        // Nested two-column grid: label and combo share a row, and each check box spans both
        // columns to sit on its own row.
        final Composite composite = new Composite(container, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 3, 1));

        final Label refLabel = new Label(composite, SWT.NONE);
        refLabel.setText(Messages.ForeignKeyDialog_refEntity);

        // READ_ONLY restricts the choice to the listed entities; free text cannot be entered.
        targetEntityComboViewer = new ComboViewer(composite, SWT.READ_ONLY);
        targetEntityComboViewer.setContentProvider(new ArrayContentProvider());
        targetEntityComboViewer.setLabelProvider(new DefaultERModelProvider());

        targetEntityCombo = targetEntityComboViewer.getCombo();
        targetEntityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        renderMainTabBun = new Button(composite, SWT.CHECK);
        renderMainTabBun.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        renderMainTabBun.setText(Messages.ForeignKeyDialog_renderMainTab);
        
        enforceIntegrityBun = new Button(composite, SWT.CHECK);
        enforceIntegrityBun.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        enforceIntegrityBun.setText(Messages.ForeignKeyDialog_enforceIntegrity);
        allowIntegrityBun = new Button(composite, SWT.CHECK);
        allowIntegrityBun.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        allowIntegrityBun.setText(Messages.ForeignKeyDialog_allowIntegrity);
        enforceIntegrityBun.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                boolean inforceIntegrity = enforceIntegrityBun.getSelection();
                allowIntegrityBun.setEnabled(inforceIntegrity);
                // Turning enforcement off also clears the dependent option, so allowIntegrity
                // cannot stay true while enforceIntegrity is false.
                if (!inforceIntegrity) {
                    allowIntegrityBun.setSelection(false);
                    // setSelection does not raise a Selection event, and the button-selection
                    // binding listens for that event; without this call fkConfig would keep the
                    // old allowIntegrity value.
                    allowIntegrityBun.notifyListeners(SWT.Selection, new Event());
                }
            }
        });
        
        // Must run after the viewer has its content and label providers set.
        fillEntitiesViewer();
        
        return area;
    }
    
    private void updateWrapFieldLabel(boolean isWrapField) {
        String wrapFieldName = "";
        if(isWrapField && !elementNameText.getText().isEmpty()) {
            wrapFieldName = elementNameText.getText() + "s";
            wrapFieldName = Messages.bind(Messages.ForeignKeyDialog_wrapperFiledName, wrapFieldName);
        }
        wrapFieldLabel.setText(wrapFieldName);
    }
    
    private void fillEntitiesViewer() {
        // ArrayContentProvider turns the returned collection into one combo item per entity,
        // labelled by DefaultERModelProvider.
        targetEntityComboViewer.setInput(entityContainer.getEntities());
    }

    protected DataBindingContext initBindings() {
        DataBindingContext bindingContext = new DataBindingContext();

        IObservableValue observeTextElementNameTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(elementNameText);
        IObservableValue typeElementNameObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.ABSTRACT_MODEL__NAME);
        // Target-to-model uses POLICY_UPDATE and model-to-target the default; creating the binding
        // copies the current name into the text field.
        bindingContext.bindValue(observeTextElementNameTextObserveWidget, typeElementNameObserveValue, new UpdateValueStrategy(
                UpdateValueStrategy.POLICY_UPDATE), null);
        EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__MIN_OCCURS);
        
        IObservableValue observeSelectionRenderMainTabBunObserveWidget = WidgetProperties.buttonSelection().observe(renderMainTabBun);
        IObservableValue renderMainTabFkConfigObserveValue = PojoProperties.value("renderMainTab").observe(fkConfig);
        // Default strategies both ways: creating the binding sets the check box from fkConfig, and
        // later clicks write back to it.
        bindingContext.bindValue(observeSelectionRenderMainTabBunObserveWidget, renderMainTabFkConfigObserveValue, null, null);

        IObservableValue observeSelectionEnforceIntegrityBunObserveWidget = WidgetProperties.buttonSelection().observe(enforceIntegrityBun);
        IObservableValue enforceIntegrityFkConfigObserveValue = PojoProperties.value("enforceIntegrity").observe(fkConfig);
        bindingContext.bindValue(observeSelectionEnforceIntegrityBunObserveWidget, enforceIntegrityFkConfigObserveValue, null, null);

        IObservableValue observeSelectionAllowIntegrityBunObserveWidget = WidgetProperties.buttonSelection().observe(allowIntegrityBun);
        IObservableValue allowIntegrityFkConfigObserveValue = PojoProperties.value("allowIntegrity").observe(fkConfig);
        bindingContext.bindValue(observeSelectionAllowIntegrityBunObserveWidget, allowIntegrityFkConfigObserveValue, null, null);
        // Placed after the enforceIntegrity binding so the initial check state from fkConfig is
        // already in the widget; applies the same dependency the selection listener enforces.
        allowIntegrityBun.setEnabled(enforceIntegrityBun.getSelection());
        
        IObservableValue observeSingleSelectionTargetEntityComboViewer = ViewerProperties.singleSelection().observe(targetEntityComboViewer);
        IObservableValue refEntityFkConfigObserveValue = PojoProperties.value("refEntity").observe(fkConfig);
        // Rejects an empty selection, e.g. when no entity was preset and the user has not picked
        // one yet.
        IValidator refEntityValidator = new IValidator() {
            
            @Override
            public IStatus validate(Object value) {
                if(value == null) {
                    return ValidationStatus.error(Messages.ForeignKeyDialog_selectReferenceEntity);
                }
                return Status.OK_STATUS;
            }
        };
        // With a before-set validator, a failing value is not written, so fkConfig.refEntity keeps
        // its previous entity while the combo is empty.
        Binding refEntityBindingValue = bindingContext.bindValue(observeSingleSelectionTargetEntityComboViewer, refEntityFkConfigObserveValue, new UpdateValueStrategy().setBeforeSetValidator(refEntityValidator), null);
        // Links this binding's validation result to the error message and OK button handling.
        refEntityBindingValue.getValidationStatus().addValueChangeListener(statusListener);
        // Pushes the current combo selection through the validator once more after the listener is
        // attached, so the listener can react to the starting selection.
        bindingContext.updateModels();

        return bindingContext;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        // Starts disabled; only the status listener enables it once the reference selection
        // validates.
        okButton.setEnabled(false);
        // Called here rather than in createDialogArea because the dialog area is built before the
        // button bar, and the bindings' listener needs okButton to exist.
        initBindings();
    }

    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {
        // Fixed starting size in pixels; the shell stays resizable through the SWT.RESIZE style
        // added in the constructor.
        return new Point(500, 500);
    }

}
