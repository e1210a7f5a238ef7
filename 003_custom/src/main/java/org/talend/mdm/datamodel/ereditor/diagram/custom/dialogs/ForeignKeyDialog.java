/*
 * Runs a modal dialog that edits one foreign-key element. Its name, occurrence bounds and inherit
 * flag are written straight into the given TypeElement, while the referenced entity and the
 * integrity, main-tab and wrap-field flags go into a ForeignKeyConfig that callers read back
 * through getFKConfig. JFace builds the dialog area first and the button bar after it, and
 * createButtonsForButtonBar calls initBindings last, so every widget and the OK button already
 * exist when the bindings are made. Each validated binding reports its status to one shared
 * listener, which shows the first error and keeps OK disabled until every status it has seen is
 * OK. Widget listeners link fields that depend on each other: the two occurs spinners re-validate
 * each other, enforce integrity gates allow invalid FK, and the wrap-field label follows the name
 * and the wrapField flag.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.diagram.custom.convertors.Unbounded2NumConverter;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.ForeignKeyConfig;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.CheckOtherModelNameExistValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.EmptyInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.MultiValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.OccursValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.XSDComponentNameInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.viewer.providers.DefaultERModelProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElementContainer;

/**
 * Values move through Eclipse data binding rather than on OK. With the default update policy each
 * widget change is copied into typeElement or fkConfig at once, so the models hold the edited
 * values while the dialog is still open.
 */
public class ForeignKeyDialog extends TitleAreaDialog {

    /**
     * Returns the same config instance the bindings fill. Its refEntity starts as the target
     * entity passed to the constructor, and its other flags start from the config's own values,
     * which are pushed into the checkboxes when the bindings are made.
     */
    public ForeignKeyConfig getFKConfig() {
        return fkConfig;
    }

    private Text elementNameText;

    private Combo targetEntityCombo;

    private Button inheritBun;

    private ComboViewer targetEntityComboViewer;

    private Spinner minOccursText;

    private Spinner maxOccursText;

    /**
     * Combines the empty-name, name-clash and XSD-name checks. It is the before-set validator of
     * the name binding, so a name is written to typeElement only when it passes.
     */
    IValidator nameValidator;

    private TypeElement typeElement;

    /**
     * Shared by the name, min, max and reference bindings. It calls okButton, so it must not fire
     * before createButtonsForButtonBar has created the button.
     */
    private IValueChangeListener statusListener;

    private Button okButton;

    private Button renderMainTabBun;

    private Button enforceIntegrityBun;

    private Button allowIntegrityBun;

    /**
     * Created at field initialisation because the constructor stores the target entity in it
     * before any widget exists.
     */
    private ForeignKeyConfig fkConfig = new ForeignKeyConfig();

    private EntityContainer entityContainer;

    private Button wrapFieldButton;

    private Label wrapFieldLabel;

    private Button unboundedBun;

    public ForeignKeyDialog(Shell parentShell, boolean isExistingElement, TypeElementContainer elementContainer,
            TypeElement typeElement, EntityContainer entityContainer, Entity targetEntity) {
        super(parentShell);
        this.typeElement = typeElement;
        this.entityContainer = entityContainer;
        fkConfig.setRefEntity(targetEntity);

        // Adds SWT.RESIZE to the inherited style bits, so the user can resize the dialog from its
        // fixed starting size.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        // The clash check receives the container's element list together with the element being
        // edited.
        CheckOtherModelNameExistValidator checkNameValidator = new CheckOtherModelNameExistValidator(
                elementContainer.getElements(), typeElement);
        IValidator[] normalValidators = new IValidator[] {
                new EmptyInputValidator(Messages.Common_Name),
                checkNameValidator,
                new XSDComponentNameInputValidator(Messages.Common_invalidName)
        };
        nameValidator = new MultiValidator(normalValidators);
        // Shows the first failing status among all bindings seen so far, otherwise clears the error
        statusListener = new IValueChangeListener() {

            // Gains one entry the first time each status observable fires. Only bindings that have
            // reported at least once are checked, so a binding that has never fired does not hold
            // OK back.
            List<WritableValue> observables = new ArrayList<WritableValue>();

            @Override
            public void handleValueChange(ValueChangeEvent event) {
                WritableValue observable = (WritableValue) event.getObservable();
                if (!observables.contains(observable)) {
                    observables.add(observable);
                }
                // Checks in first-seen order and stops at the first failure, so with two errors
                // the message comes from whichever binding reported first. Example: an empty name
                // fails, then a valid min value arrives; the loop still meets the name error
                // first, and OK stays disabled.
                for (WritableValue wv : observables) {
                    IStatus status = (IStatus) wv.getValue();
                    if (!status.isOK()) {
                        setErrorMessage(status.getMessage());
                        okButton.setEnabled(false);
                        return;
                    }

                }
                // Reached only when every status seen so far is OK.
                setErrorMessage(null);
                okButton.setEnabled(true);
            }
        };
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        setTitle(Messages.ForeignKeyDialog_this_title);
        // The inner container gets a three-column grid, and every row below fills those three
        // columns.
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(new GridLayout(3, false));

        // name
        Label nameLabel = new Label(container, SWT.NONE);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        nameLabel.setText(Messages.SimpleTypeElementWizardPage_name);

        this.elementNameText = new Text(container, SWT.BORDER);
        this.elementNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        // Keeps the wrapper-name preview in step with the name as it is typed.
        elementNameText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                updateWrapFieldLabel(fkConfig.isWrapField());
            }
        });

        // min occur
        Label minLabel = new Label(container, SWT.NONE);
        minLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        minLabel.setText(Messages.SimpleTypeElementWizardPage_minOccurrence);

        // Keeps Spinner's default lower bound of zero, so min occurs cannot be negative.
        this.minOccursText = new Spinner(container, SWT.BORDER);
        // Empty filler so the min row uses all three columns and the max label starts a new row.
        new Label(container, SWT.NONE);

        // max occurs
        Label maxLabel = new Label(container, SWT.NONE);
        maxLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        maxLabel.setText(Messages.SimpleTypeElementWizardPage_maxOccurrence);

        maxOccursText = new Spinner(container, SWT.BORDER);
        // Lets -1 be the spinner's lowest value. Together with the listener below, an enabled
        // spinner holds -1 or a value of 1 and up.
        maxOccursText.setMinimum(-1);
        maxOccursText.setSelection(1);
        maxOccursText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                try {
                    // The text may not parse while it is only partly typed; the empty catch then
                    // leaves the spinner as it is. Example: 0 is below 1 and is not -1, so an
                    // enabled spinner is reset to 1, while -1 and 2 pass unchanged.
                    int maxOccurs = Integer.parseInt(maxOccursText.getText());
                    if (maxOccurs < 1 && maxOccurs != -1) {
                        if (maxOccursText.isEnabled()) {
                            maxOccursText.setSelection(1);
                        } else {
                            maxOccursText.setSelection(maxOccurs);
                        }
                    }
                } catch (NumberFormatException ex) {

                }

            }
        });

        // unbounded
        unboundedBun = new Button(container, SWT.CHECK);
        // Indented so the checkbox sits clear of the max spinner, in the third column of the max
        // row.
        GridData gd_unboundBun = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_unboundBun.horizontalIndent = 5;
        unboundedBun.setLayoutData(gd_unboundBun);
        unboundedBun.setText(Messages.Common_unbounded);

        // wrap field
        wrapFieldButton = new Button(container, SWT.CHECK);
        wrapFieldButton.setText(Messages.ForeignKeyDialog_wrapFiled);

        // Spans the remaining two columns of the wrap row and shows the preview built in
        // updateWrapFieldLabel.
        wrapFieldLabel = new Label(container, SWT.NONE);
        wrapFieldLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        unboundedBun.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                fkConfig.setWrapField(unboundedBun.getSelection());
            }
        });
        // Fires when fkConfig reports a wrapField change, including changes written by the
        // wrapField binding, so the preview follows the checkbox.
        fkConfig.addPropertyChangeListener("wrapField", new PropertyChangeListener() { //$NON-NLS-1$

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateWrapFieldLabel(fkConfig.isWrapField());
            }
        });

        // inherit check
        inheritBun = new Button(container, SWT.CHECK);
        inheritBun.setText(Messages.SimpleTypeElementWizardPage_inherit);
        // Spans all three columns, so it takes a row of its own.
        inheritBun.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 3, 1));

        Label label = new Label(container, SWT.SEPARATOR|SWT.HORIZONTAL);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        label.setText(""); //$NON-NLS-1$

        // referenced Entity
        Composite composite = new Composite(container, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 3, 1));
        Label refLabel = new Label(composite, SWT.NONE);
        refLabel.setText(Messages.ForeignKeyDialog_refEntity);
        targetEntityComboViewer = new ComboViewer(composite, SWT.READ_ONLY);
        // ArrayContentProvider lets the container's entity list serve directly as input;
        // DefaultERModelProvider supplies the labels.
        targetEntityComboViewer.setContentProvider(new ArrayContentProvider());
        targetEntityComboViewer.setLabelProvider(new DefaultERModelProvider());
        targetEntityCombo = targetEntityComboViewer.getCombo();
        targetEntityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // renderMainTab
        renderMainTabBun = new Button(composite, SWT.CHECK);
        renderMainTabBun.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        renderMainTabBun.setText(Messages.ForeignKeyDialog_renderMainTab);

        // enforce integrity
        enforceIntegrityBun = new Button(composite, SWT.CHECK);
        enforceIntegrityBun.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        enforceIntegrityBun.setText(Messages.ForeignKeyDialog_enforceIntegrity);
        // allow invalid FK
        allowIntegrityBun = new Button(composite, SWT.CHECK);
        allowIntegrityBun.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        allowIntegrityBun.setText(Messages.ForeignKeyDialog_allowIntegrity);

        // "Allow invalid FK" only makes sense with integrity enforced. Unchecking enforce also
        // clears allow, so the config never holds allow without enforce. This listener changes
        // the widget and sends it a selection event, so the allow binding copies the new
        // selection into fkConfig.
        enforceIntegrityBun.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                boolean inforceIntegrity = enforceIntegrityBun.getSelection();
                allowIntegrityBun.setEnabled(inforceIntegrity);
                if (!inforceIntegrity) {
                    allowIntegrityBun.setSelection(false);
                    allowIntegrityBun.notifyListeners(SWT.Selection, new Event());
                }
            }
        });

        // Fills the combo now, so the refEntity binding made later in initBindings can select the
        // preset entity.
        fillEntitiesViewer();

        return area;
    }

    /**
     * Builds the preview shown next to the wrap checkbox. It stays empty unless wrap is on and a
     * name has been typed. Example: with wrap on and the name order, the suffix gives orders,
     * which is bound into the wrapper-name message.
     */
    private void updateWrapFieldLabel(boolean isWrapField) {
        String wrapFieldName = ""; //$NON-NLS-1$
        if (isWrapField && !elementNameText.getText().isEmpty()) {
            wrapFieldName = elementNameText.getText() + "s"; //$NON-NLS-1$
            wrapFieldName = Messages.bind(Messages.ForeignKeyDialog_wrapperFiledName, wrapFieldName);
        }
        wrapFieldLabel.setText(wrapFieldName);
    }

    private void fillEntitiesViewer() {
        // Reads the entity list once. Entities added to the container later do not appear until
        // setInput is called again.
        targetEntityComboViewer.setInput(this.entityContainer.getEntities());
    }

    /**
     * Must run after createDialogArea and after okButton exists, because statusListener enables
     * and disables that button. Each bindValue first copies the model into the widget, so the
     * dialog opens showing the current values of typeElement and fkConfig.
     */
    protected DataBindingContext initBindings() {
        DataBindingContext bindingContext = new DataBindingContext();
        // name
        IObservableValue observeTextElementNameTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(elementNameText);
        IObservableValue typeElementNameObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.ABSTRACT_MODEL__NAME);
        // POLICY_UPDATE copies every keystroke toward typeElement. The before-set validator stops
        // a name that fails any of the three checks from being written, and the failing status
        // goes to statusListener.
        Binding nameBindValue = bindingContext.bindValue(observeTextElementNameTextObserveWidget,
                typeElementNameObserveValue,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setBeforeSetValidator(nameValidator), null);
        nameBindValue.getValidationStatus().addValueChangeListener(statusListener);
        // One validator instance reads both spinners, so min and max are judged together.
        OccursValidator occursValidator = new OccursValidator(maxOccursText, minOccursText);
        // min occurs
        IObservableValue observeSelectionMinOccursTextObserveWidget = WidgetProperties.spinnerSelection().observe(minOccursText);
        IObservableValue typeElementMinOccursObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__MIN_OCCURS);
        final Binding minBindValue = bindingContext.bindValue(observeSelectionMinOccursTextObserveWidget,
                typeElementMinOccursObserveValue, new UpdateValueStrategy().setBeforeSetValidator(occursValidator), null);
        minBindValue.getValidationStatus().addValueChangeListener(statusListener);
        // max occurs
        IObservableValue observeSelectionMaxOccursTextObserveWidget = WidgetProperties.spinnerSelection().observe(maxOccursText);
        IObservableValue typeElementMaxOccursObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__MAX_OCCURS);
        final Binding maxBindValue = bindingContext.bindValue(observeSelectionMaxOccursTextObserveWidget,
                typeElementMaxOccursObserveValue, new UpdateValueStrategy().setBeforeSetValidator(occursValidator), null);
        maxBindValue.getValidationStatus().addValueChangeListener(statusListener);
        // revalidate each occurs value when the other one changes
        minOccursText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                maxBindValue.updateTargetToModel();
            }
        });
        maxOccursText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                minBindValue.updateTargetToModel();
            }
        });
        // unbounded
        IObservableValue unboundedCheckboxObserveWidget = WidgetProperties.buttonSelection().observe(unboundedBun);
        // The unbounded checkbox is bound to the same maxOccurs feature as the max spinner. Its
        // selection is turned into a number by Unbounded2NumConverter, which is given the max
        // spinner.
        bindingContext.bindValue(unboundedCheckboxObserveWidget, typeElementMaxOccursObserveValue, new UpdateValueStrategy()
                .setConverter(new Unbounded2NumConverter(maxOccursText)), null);
        // inherit
        IObservableValue observeSelectionCheckBoxObserveWidget = WidgetProperties.buttonSelection().observe(inheritBun);
        IObservableValue typeElementInheritObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__INHERIT);
        bindingContext.bindValue(observeSelectionCheckBoxObserveWidget, typeElementInheritObserveValue, null, null);
        // render main tab
        IObservableValue observeSelectionRenderMainTabBunObserveWidget = WidgetProperties.buttonSelection().observe(
                renderMainTabBun);
        // PojoProperties reaches fkConfig only through its getter and setter. These checkboxes are
        // filled at bind time, and config changes made outside the bindings do not reach them.
        IObservableValue renderMainTabFkConfigObserveValue = PojoProperties.value("renderMainTab").observe(fkConfig); //$NON-NLS-1$
        bindingContext.bindValue(observeSelectionRenderMainTabBunObserveWidget, renderMainTabFkConfigObserveValue, null, null);
        // enforce integrity
        IObservableValue observeSelectionEnforceIntegrityBunObserveWidget = WidgetProperties.buttonSelection().observe(
                enforceIntegrityBun);
        IObservableValue enforceIntegrityFkConfigObserveValue = PojoProperties.value("enforceIntegrity").observe(fkConfig); //$NON-NLS-1$
        bindingContext.bindValue(observeSelectionEnforceIntegrityBunObserveWidget, enforceIntegrityFkConfigObserveValue, null,
                null);
        // allow integrity
        IObservableValue observeSelectionAllowIntegrityBunObserveWidget = WidgetProperties.buttonSelection().observe(
                allowIntegrityBun);
        IObservableValue allowIntegrityFkConfigObserveValue = PojoProperties.value("allowIntegrity").observe(fkConfig); //$NON-NLS-1$
        bindingContext.bindValue(observeSelectionAllowIntegrityBunObserveWidget, allowIntegrityFkConfigObserveValue, null, null);
        // Placed after the enforce binding, so the allow checkbox starts enabled only if fkConfig
        // already has integrity enforced. From then on, the enforce selection listener keeps it in
        // step.
        allowIntegrityBun.setEnabled(enforceIntegrityBun.getSelection());

        // wrap field
        IObservableValue observeSelectionWrapFieldBunObserveWidget = WidgetProperties.buttonSelection().observe(wrapFieldButton);
        // Unlike the pojo observables above, BeanProperties listens to fkConfig's property change
        // events, so a wrapField value set elsewhere on the config also updates this checkbox.
        IObservableValue wrapFieldConfigObserveValue = BeanProperties.value(ForeignKeyConfig.class, "wrapField").observe( //$NON-NLS-1$
                fkConfig);
        bindingContext.bindValue(observeSelectionWrapFieldBunObserveWidget, wrapFieldConfigObserveValue, new UpdateValueStrategy(),
                null);

        // referenced entity
        IObservableValue observeSingleSelectionTargetEntityComboViewer = ViewerProperties.singleSelection().observe(
                targetEntityComboViewer);
        IObservableValue refEntityFkConfigObserveValue = PojoProperties.value("refEntity").observe(fkConfig); //$NON-NLS-1$
        // Rejects an empty combo selection, so OK stays disabled until an entity is chosen. Any
        // non-null entity passes.
        IValidator refEntityValidator = new IValidator() {

            @Override
            public IStatus validate(Object value) {
                if (value == null) {
                    return ValidationStatus.error(Messages.ForeignKeyDialog_selectReferenceEntity);
                } else {
                    return Status.OK_STATUS;
                }
            }
        };
        Binding refEntityBindingValue = bindingContext.bindValue(observeSingleSelectionTargetEntityComboViewer,
                refEntityFkConfigObserveValue, new UpdateValueStrategy().setBeforeSetValidator(refEntityValidator), null);
        refEntityBindingValue.getValidationStatus().addValueChangeListener(statusListener);
        // Pushes every widget value into its model once more, running the before-set validators so
        // their statuses reach statusListener and OK can be enabled when all of them pass.
        bindingContext.updateModels();
        return bindingContext;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Created before initBindings is called, because statusListener reads this field.
        okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        // Starts disabled. Only statusListener enables it, after a status report in which every
        // status it has seen is OK.
        okButton.setEnabled(false);
        initBindings();
    }

    @Override
    protected Point getInitialSize() {

        // A fixed starting size in pixels, independent of the content's preferred size.
        return new Point(500, 500);
    }
}
