/*
 * Builds a wizard page that edits one TypeElement in place: its name, a built-in simple type, an
 * optional entity reference, min and max occurrence counts and an inherit flag. createControl lays
 * out the widgets, initDatas fills both combos and gives the element a default string type, and
 * initBindings then ties each widget to the matching EMF feature of the element through JFace data
 * binding. The name, min and max bindings validate before writing to the model. Their validation
 * statuses all feed one shared listener that shows the first error and decides whether the page is
 * complete. Choosing an entity reference disables and clears the name and type widgets.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.entity;

import com.amalto.workbench.editors.XSDTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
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
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.ModelHelper;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.CheckOtherModelNameExistValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.EmptyInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.MultiValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.OccursValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.XSDComponentNameInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.viewer.providers.DefaultERModelProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElementContainer;

/**
 * Since getNextPage returns null, this page never offers a following page.
 */
public class SimpleElementWizardPage extends WizardPage {

    public static String PAGE_ID = "SimpleElementWizardPage"; //$NON-NLS-1$

    private Text elementNameText;

    private Combo refCombo;

    private Button checkBox;

    private ComboViewer typeComboViewer;

    private ComboViewer refComboViewer;

    /**
     * Supplies the built-in simple types and, through its model container, the entities offered as
     * references.
     */
    private TypeContainer typeContainer;

    private Spinner minOccursText;

    private Spinner maxOccursText;

    IValidator nameValidator;

    /**
     * The element being edited; bindings write widget values straight into it as the user types or
     * selects.
     */
    private TypeElement typeElement;

    /**
     * Its elements, together with the edited element, are handed to the name-exists check.
     */
    private TypeElementContainer elementContainer;

    /**
     * Shared by the name, min and max bindings so that one place decides the error message and
     * page completeness.
     */
    private IValueChangeListener statusListener;

    /**
     * Reads the widgets directly rather than the value passed in, so it judges the name text and
     * the reference combo together. Index 0 is the blank entity and -1 means no selection, so both
     * count as no reference: an empty name with the blank entry chosen is an error, while an empty
     * name with a real entity at index 2 passes.
     */
    IValidator refValidator = new IValidator() {

        @Override
        public IStatus validate(Object value) {
            boolean isEmptyName = elementNameText.getText().isEmpty();
            boolean isEmptyRef = refComboViewer.getCombo().getSelectionIndex() <= 0;
            if (isEmptyName && isEmptyRef) {
                return ValidationStatus.error(Messages.SimpleTypeElementWizardPage_NameIsEmpth);
            }
            return Status.OK_STATUS;
        }

    };

    /**
     * Create the wizard page.
     */

    public SimpleElementWizardPage(TypeContainer container, TypeElementContainer elementContainer, TypeElement typeElement) {

        super(PAGE_ID);
        this.typeContainer = container;
        this.elementContainer = elementContainer;
        this.typeElement = typeElement;
        setDescription(Messages.SimpleTypeElementWizardPage_description);
        CheckOtherModelNameExistValidator checkNameValidator = new CheckOtherModelNameExistValidator(
                elementContainer.getElements(), typeElement);
        // The name must be non-empty, unused by other elements of the container and a valid XSD
        // component name; refValidator is passed to MultiValidator in its own array, apart from
        // these three.
        IValidator[] normalValidators = { new EmptyInputValidator(Messages.Common_Name), checkNameValidator,
                new XSDComponentNameInputValidator(Messages.Common_invalidName) };
        nameValidator = new MultiValidator(new IValidator[] { refValidator }, normalValidators);

        statusListener = new IValueChangeListener() {

            // Only status observables that have changed at least once are tracked, so a binding
            // that has never reported cannot block the page.
            List<WritableValue> observables = new ArrayList<WritableValue>();

            public void handleValueChange(ValueChangeEvent event) {

                WritableValue observable = (WritableValue) event.getObservable();
                if (!observables.contains(observable)) {
                    observables.add(observable);
                }
                // Scans the tracked statuses in the order they were first seen; the first non-OK
                // one wins, so only one error shows even if several bindings fail.
                for (Iterator iterator = observables.iterator(); iterator.hasNext();) {
                    WritableValue wv = (WritableValue) iterator.next();

                    IStatus status = (IStatus) wv.getValue();
                    if (!status.isOK()) {

                        setErrorMessage(status.getMessage());

                        setPageComplete(false);
                        return;

                    }
                }

                // Reached only when every tracked status is OK.
                setErrorMessage(null);

                setPageComplete(true);

            }
        };
    }

    /**
     * Create contents of the wizard.
     * 
     * @param parent
     */
    public void createControl(Composite parent) {
        // The wizard must already be attached, because its window title becomes the page title.
        setTitle(this.getWizard().getWindowTitle());
        Composite container = new Composite(parent, SWT.NONE);
        // Two columns: a label on the left and its control on the right.
        container.setLayout(new GridLayout(2, false));
        Label nameLabel = new Label(container, SWT.NONE);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        nameLabel.setText(Messages.SimpleTypeElementWizardPage_name);
        elementNameText = new Text(container, SWT.BORDER);
        elementNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        Label typeLabel = new Label(container, SWT.NONE);
        typeLabel.setText(Messages.Common_BuiltInType);
        typeComboViewer = new ComboViewer(container, SWT.READ_ONLY);
        Combo typeCombo = typeComboViewer.getCombo();
        typeComboViewer.setContentProvider(new ArrayContentProvider());
        typeComboViewer.setLabelProvider(new DefaultERModelProvider());
        typeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        Label refLabel = new Label(container, SWT.NONE);
        refLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        refLabel.setText(Messages.SimpleTypeElementWizardPage_refName);
        refComboViewer = new ComboViewer(container, SWT.READ_ONLY);
        refComboViewer.setContentProvider(new ArrayContentProvider());
        refComboViewer.setLabelProvider(new DefaultERModelProvider());
        refCombo = refComboViewer.getCombo();
        refCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        refComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // Index 0 holds the blank entity added in initDatas, so only a higher index means
                // a real reference.
                boolean enableRef = refCombo.getSelectionIndex() > 0;
                elementNameText.setEnabled(!enableRef);
                typeCombo.setEnabled(!enableRef);
                if (enableRef) {
                    // Clearing the text fires the name binding, where refValidator accepts the
                    // empty name because a reference is now chosen.
                    elementNameText.setText(""); //$NON-NLS-1$
                }
            }

        });

        Label minLabel = new Label(container, SWT.NONE);
        minLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        minLabel.setText(Messages.SimpleTypeElementWizardPage_minOccurrence);
        minOccursText = new Spinner(container, SWT.BORDER);

        Label maxLabel = new Label(container, SWT.NONE);
        maxLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        maxLabel.setText(Messages.SimpleTypeElementWizardPage_maxOccurrence);
        maxOccursText = new Spinner(container, SWT.BORDER);
        // Unlike the min spinner, which keeps SWT's default floor of 0, the max spinner may go
        // down to -1; the starting 1 is replaced by the model value once bindings are made.
        maxOccursText.setMinimum(-1);
        maxOccursText.setSelection(1);
        checkBox = new Button(container, SWT.CHECK);
        checkBox.setText(Messages.SimpleTypeElementWizardPage_inherit);

        // Spans both columns, so the check box sits on its own row.
        GridData gd_btnCheckButton = new GridData(SWT.LEFT, SWT.FILL, false, false, 2, 1);
        checkBox.setLayoutData(gd_btnCheckButton);
        // Combo inputs and the default type must exist before binding, so selection bindings can
        // find the model's values among the viewer entries.
        initDatas();
        setControl(container);

        // Done after setControl because every widget the bindings observe must already exist.
        initBindings();
    }

    private void initDatas() {
        String[] typeNames = XSDTypes.getXSDSimpleType(null);
        // Only those XSD simple type names that the type container holds become combo entries.
        List<SimpleType> defaultSimpleTypes = ModelHelper.getSimpleTypes(typeContainer,
                Arrays.asList(typeNames));
        typeComboViewer.setInput(defaultSimpleTypes);

        // A new element with neither reference nor type gets the container's string type, so the
        // type combo starts with a selection.
        if (typeElement.getReference() == null && typeElement.getType() == null) {
            typeElement.setType(typeContainer.getSimpleType("string")); //$NON-NLS-1$
        }

        EntityContainer entityContainer = typeContainer.getModelContainer().getEntityContainer();

        // Copied into a new list so that inserting the blank entity leaves the container's own
        // list unchanged.
        List<Entity> entities = new ArrayList<Entity>(entityContainer.getEntities());
        // Putting the blank entity first makes index 0 mean no reference, which refValidator and
        // the selection listener both rely on.
        entities.add(0, entityContainer.getBlankEntity());

        refComboViewer.setInput(entities);
    }

    @Override
    public IWizardPage getNextPage() {
        // Keeps the wizard from moving past this page.
        return null;
    }

    protected DataBindingContext initBindings() {
        // Takes both spinners, so each occurs binding is judged against the other spinner's
        // current value.
        OccursValidator occursValidator = new OccursValidator(maxOccursText, minOccursText);
        DataBindingContext bindingContext = new DataBindingContext();
        IObservableValue observeTextElementNameTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(elementNameText);

        IObservableValue typeElementNameObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.ABSTRACT_MODEL__NAME);
        // With POLICY_UPDATE and a before-set validator, a name that fails validation is never
        // written to the model, while the binding's validation status still reports the error.
        Binding nameBindValue = bindingContext.bindValue(observeTextElementNameTextObserveWidget,
                typeElementNameObserveValue,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setBeforeSetValidator(nameValidator), null);
        nameBindValue.getValidationStatus().addValueChangeListener(statusListener);
        // The chosen entity is kept as the field's reference, and a change of it checks the name again.
        bindingContext.bindValue(ViewerProperties.singleSelection().observe(refComboViewer), EMFObservables.observeValue(
                typeElement, ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE), null, null);
        refCombo.addModifyListener(e -> nameBindValue.updateTargetToModel());

        IObservableValue observeSingleSelectionTypeComboViewer = ViewerProperties.singleSelection().observe(typeComboViewer);

        IObservableValue typeElementTypeObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__TYPE);
        // No validator here: any listed type may be chosen, and the selection is copied to the
        // element as is.
        bindingContext.bindValue(observeSingleSelectionTypeComboViewer, typeElementTypeObserveValue, null, null);

        final IObservableValue observeSelectionMinOccursTextObserveWidget = WidgetProperties.spinnerSelection().observe(
                minOccursText);
        final IObservableValue typeElementMinOccursObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__MIN_OCCURS);
        // The min and max bindings share occursValidator but keep separate validation statuses,
        // both watched by statusListener.
        final Binding minBindValue = bindingContext.bindValue(observeSelectionMinOccursTextObserveWidget,
                typeElementMinOccursObserveValue, new UpdateValueStrategy().setBeforeSetValidator(occursValidator), null);
        minBindValue.getValidationStatus().addValueChangeListener(statusListener);

        final IObservableValue observeSelectionMaxOccursTextObserveWidget = WidgetProperties.spinnerSelection().observe(
                maxOccursText);
        final IObservableValue typeElementMaxOccursObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__MAX_OCCURS);
        final Binding maxBindValue = bindingContext.bindValue(observeSelectionMaxOccursTextObserveWidget,
                typeElementMaxOccursObserveValue, new UpdateValueStrategy().setBeforeSetValidator(occursValidator), null);
        maxBindValue.getValidationStatus().addValueChangeListener(statusListener);
        // A change to one spinner reruns the other binding's validation, since occursValidator
        // reads both spinners; without this an error raised on max could stay shown after only min
        // changes.
        minOccursText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                maxBindValue.updateTargetToModel();
            }
        });
        maxOccursText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                minBindValue.updateTargetToModel();

            }
        });

        IObservableValue observeSelectionCheckBoxObserveWidget = WidgetProperties.buttonSelection().observe(checkBox);
        IObservableValue typeElementInheritObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__INHERIT);
        // The inherit flag is bound with default strategies and no validation.
        bindingContext.bindValue(observeSelectionCheckBoxObserveWidget, typeElementInheritObserveValue, null, null);
        // Pushes every widget value to the model once, which runs the validators and gives
        // statusListener its first statuses, so the page's error message and completeness are set
        // before any user input.
        bindingContext.updateModels();
        // The context is returned, but createControl does not keep it.
        return bindingContext;
    }

}
