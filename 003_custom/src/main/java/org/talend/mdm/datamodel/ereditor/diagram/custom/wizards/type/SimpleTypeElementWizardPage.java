/*
 * Wizard page for creating or editing one simple element of an entity-relationship model. The
 * element is either a typed field, with a built-in or custom simple type, or a reference to
 * another entity. It also carries min/max occurrence counts and an inherit flag. createControl
 * builds the widgets, fills the combos from the type container, wires the radio listeners and then
 * binds every widget to the TypeElement through a DataBindingContext. Every binding's validation
 * status, plus a separate custom-type-name status, feeds one shared listener that sets the page
 * error message and completion.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.type;

import com.amalto.workbench.utils.XSDUtil;

import java.util.ArrayList;
import java.util.Comparator;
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
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.databinding.EMFObservables;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.commmon.util.core.EUUIDCustomType;
import org.talend.mdm.datamodel.ereditor.diagram.custom.convertors.Unbounded2NumConverter;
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
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElementContainer;

/**
 * Edits the given TypeElement in place. The wizard's other pages are not consulted, because this
 * page reports itself as the last one.
 */
public class SimpleTypeElementWizardPage extends WizardPage {

    private Text elementNameText;

    private Combo refCombo;

    private Button checkBox;

    private ComboViewer builtInTypeComboViewer;

    private ComboViewer refComboViewer;

    /**
     * Source of both the built-in and the visible custom simple types, and the route to the entity
     * list used for references.
     */
    private TypeContainer typeContainer;

    private Spinner minOccursText;

    private Spinner maxOccursText;

    IValidator nameValidator;

    /**
     * Model object written directly by the bindings and by updateType as the user edits, not only
     * on finish.
     */
    private TypeElement typeElement;

    /**
     * Its element list is handed to the duplicate-name check, so the new name is compared with the
     * element's siblings.
     */
    private TypeElementContainer elementContainer;

    /**
     * Shared by every validation status observable on the page, so one failing field keeps the
     * whole page incomplete.
     */
    private IValueChangeListener statusListener;

    private ComboViewer customTypeViewer;

    private Button builtInTypeBun;

    private Button customTypeBun;

    /**
     * The built-in type named "string", used as the initial type and as the super type of a custom
     * type the container does not yet know.
     */
    private SimpleType defaultBuiltInType;

    private IValidator customTypeNameValidator;

    /**
     * Holds the latest custom-type-name status so it can reach statusListener like a binding
     * status. It starts as OK so that choosing a built-in type needs no check.
     */
    private IObservableValue customTypeNameObservableValue;

    private Button unboundedBun;
    
    /**
     * Also used as the page name passed to the WizardPage constructor.
     */
    public static String PAGE_ID = "SimpleTypeElementWizardPage"; 

    /**
     * Create the wizard page.
     */
    public SimpleTypeElementWizardPage(TypeContainer container, TypeElementContainer elementContainer,
            TypeElement typeElement, boolean create4Element) {
        // Widgets do not exist yet, so validators built here read widget fields lazily, only when
        // they run after createControl.
        super(PAGE_ID);

        typeContainer = container;
        this.elementContainer = elementContainer;
        this.typeElement = typeElement;
        // Only the description text differs between creating an element and editing a type
        // element.
        if (create4Element) {
            setDescription(Messages.SimpleElementWizardPage_description);
        } else {
            setDescription(Messages.SimpleTypeElementWizardPage_description);
        }

        // Kept in a local so that refValidator can reuse it on its own when no reference is
        // chosen.
        CheckOtherModelNameExistValidator checkNameValidator = new CheckOtherModelNameExistValidator(
                elementContainer.getElements(), typeElement);
        IValidator[] normalValidators = new IValidator[] { new EmptyInputValidator(Messages.Common_Name), checkNameValidator,
                new XSDComponentNameInputValidator(Messages.Common_invalidName) };
        // A reference makes the name optional. Index 0 of the reference combo is the blank entity
        // and -1 means nothing is selected, so both count as no reference. Without a reference, an
        // empty name fails at once and otherwise only the duplicate check is applied here.
        IValidator refValidator = new IValidator() {

            @Override
            public IStatus validate(Object value) {
                boolean isEmptyName = elementNameText.getText().isEmpty();
                boolean isEmptyRef = refComboViewer.getCombo().getSelectionIndex() <= 0;
                if (isEmptyRef) {
                    if (isEmptyName) {
                        return ValidationStatus.error(Messages.SimpleTypeElementWizardPage_NameIsEmpth);
                    }
                    return checkNameValidator.validate(value);
                }
                return Status.OK_STATUS;
            }
        };
        // The reference-aware check is passed apart from the normal name checks, so the
        // MultiValidator receives them as two separate groups.
        nameValidator = new MultiValidator(new IValidator[] { refValidator }, normalValidators);

        // Remembers every status observable that has fired at least once and rescans all of them
        // on each change. Recording the event source first is needed: the loop then sees the
        // newest status even for an observable it had not met before.
        statusListener = new IValueChangeListener() {

            // Order of first change decides which error message wins when several fields are
            // invalid at the same time.
            List<WritableValue> observables = new ArrayList<WritableValue>();

            @Override
            public void handleValueChange(ValueChangeEvent event) {
                WritableValue observable = (WritableValue) event.getObservable();
                if (!observables.contains(observable)) {
                    observables.add(observable);
                }
                // Stops at the first non-OK status. For example, a duplicate name plus a bad max
                // count shows whichever of the two statuses fired first.
                for (WritableValue wv : observables) {
                    IStatus status = (IStatus) wv.getValue();
                    if (!status.isOK()) {
                        setErrorMessage(status.getMessage());
                        setPageComplete(false);
                        return;
                    }
                }
                // Reached only when every remembered status is OK.
                setErrorMessage(null);
                setPageComplete(true);
            }
        };
        // Empty and XSD-name checks for a typed custom type name, using messages specific to
        // custom types.
        IValidator typeNameValidator = new MultiValidator(new EmptyInputValidator(Messages.SimpleTypeElementWizardPage_CustomTypeName),
                new XSDComponentNameInputValidator(Messages.SimpleTypeElementWizardPage_CustomTypeNameInvalid));
        // Wraps typeNameValidator so that a stale custom name raises no error while the built-in
        // radio is selected.
        this.customTypeNameValidator = new IValidator() {

            @Override
            public IStatus validate(Object value) {
                if (customTypeBun.getSelection()) {
                    return typeNameValidator.validate(value);
                }
                return Status.OK_STATUS;
            }
        };
        // Typed as IStatus, which is why statusListener can cast every observable value it tracks
        // to IStatus.
        this.customTypeNameObservableValue = new WritableValue(Status.OK_STATUS, IStatus.class);
    }

    /**
     * Order matters: the combos get their input before the listeners and bindings are attached.
     * setControl also precedes initBindings, whose final updateModels may already set an error
     * message.
     */
    public void createControl(Composite parent) {
        this.setTitle(getWizard().getWindowTitle());
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout(3, false));

        Label nameLabel = new Label(container, SWT.NONE);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        nameLabel.setText(Messages.SimpleTypeElementWizardPage_name);

        elementNameText = new Text(container, SWT.BORDER);
        elementNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        Group group = new Group(container, SWT.NONE);
        group.setLayout(new GridLayout(2, false));
        group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        group.setText(Messages.SimpleTypeElementWizardPage_group_text);

        builtInTypeBun = new Button(group, SWT.RADIO);
        // Built-in is the initial choice, which matches the custom combo being created disabled
        // below.
        builtInTypeBun.setSelection(true);
        builtInTypeBun.setBounds(0, 0, 90, 16);
        builtInTypeBun.setText(Messages.Common_BuiltInType);

        builtInTypeComboViewer = new ComboViewer(group, SWT.READ_ONLY);
        Combo builtInTypeCombo = builtInTypeComboViewer.getCombo();
        builtInTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        builtInTypeComboViewer.setContentProvider(new ArrayContentProvider());
        builtInTypeComboViewer.setLabelProvider(new DefaultERModelProvider());

        customTypeBun = new Button(group, SWT.RADIO);
        customTypeBun.setBounds(0, 0, 90, 16);
        customTypeBun.setText(Messages.Common_CustomType);
        // Not read-only, so the user can type a custom type name that is not in the list yet.
        customTypeViewer = new ComboViewer(group, SWT.NONE);
        Combo customTypeCombo = customTypeViewer.getCombo();
        customTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        customTypeViewer.setContentProvider(new ArrayContentProvider());
        customTypeViewer.setLabelProvider(new DefaultERModelProvider());

        customTypeCombo.setEnabled(false);

        Label refLabel = new Label(container, SWT.NONE);
        refLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        refLabel.setText(Messages.SimpleTypeElementWizardPage_refName);

        // Its first entry is the blank entity added in initDatas, which stands for "no reference".
        refComboViewer = new ComboViewer(container, SWT.READ_ONLY);
        refComboViewer.setContentProvider(new ArrayContentProvider());
        refComboViewer.setLabelProvider(new DefaultERModelProvider());

        refCombo = refComboViewer.getCombo();
        refCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));

        refComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // Choosing a real entity turns off the name and every type control. The custom
                // combo is enabled again only when custom was the chosen radio and the reference
                // is cleared.
                boolean enableRef = refCombo.getSelectionIndex() > 0;
                boolean buildInSelected = builtInTypeBun.getSelection();
                elementNameText.setEnabled(!enableRef);
                builtInTypeCombo.setEnabled(buildInSelected && !enableRef);
                builtInTypeBun.setEnabled(!enableRef);
                customTypeBun.setEnabled(!enableRef);
                customTypeCombo.setEnabled(!buildInSelected && !enableRef);
                // A reference element takes no name of its own, so any typed name is cleared. The
                // name binding then writes the empty text, which refValidator accepts while a
                // reference is set.
                if (enableRef) {
                    elementNameText.setText("");
                }
            }
        });

        Label minLabel = new Label(container, SWT.NONE);
        minLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        minLabel.setText(Messages.SimpleTypeElementWizardPage_minOccurrence);

        minOccursText = new Spinner(container, SWT.BORDER);
        minOccursText.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 2, 1));

        Label maxLabel = new Label(container, SWT.NONE);
        maxLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        maxLabel.setText(Messages.SimpleTypeElementWizardPage_maxOccurrence);

        maxOccursText = new Spinner(container, SWT.BORDER);
        // -1 is allowed below the normal minimum of 1, so it can represent a value the unbounded
        // checkbox maps to.
        maxOccursText.setMinimum(-1);
        maxOccursText.setSelection(1);
        // Snaps values below 1 other than -1 back to 1 while the spinner is editable. For example,
        // 0 becomes 1 and -1 is kept. Text that does not parse is left for the binding validator
        // to report.
        maxOccursText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                try {
                    int maxOccurs = Integer.parseInt(maxOccursText.getText());
                    if (maxOccurs < 1 && maxOccurs != -1) {
                        if (maxOccursText.isEnabled()) {
                            maxOccursText.setSelection(1);
                        } else {
                            maxOccursText.setSelection(maxOccurs);
                        }
                    }
                } catch (NumberFormatException ex) {
                    // do not need to care about it, handle by valid binding
                }
            }
            
        });

        unboundedBun = new Button(container, SWT.CHECK);
        GridData gd_unboundBun = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_unboundBun.horizontalIndent = 5;
        unboundedBun.setLayoutData(gd_unboundBun);
        unboundedBun.setText(Messages.Common_unbounded);

        checkBox = new Button(container, SWT.CHECK);
        checkBox.setText(Messages.SimpleTypeElementWizardPage_inherit);
        checkBox.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 2, 1));

        // Must run before the bindings, because it may set the element's type and the combo inputs
        // that the bindings read.
        initDatas();

        initTypeSelectListener();

        setControl(container);
        // Runs after setControl, so the bindings and the status listener act on a page whose
        // control is already set.
        initBindings();
    }

    /**
     * Fills the three combos. When the element has neither a reference nor a type yet, it defaults
     * the element to the built-in "string" type.
     */
    private void initDatas() {
        List<SimpleType> builtinTypes = ModelHelper.getSimpleTypes(typeContainer, XSDUtil.getBuiltInTypes());
        for (SimpleType simpleType : builtinTypes) {
            // Takes the first built-in named exactly "string"; if there is none,
            // defaultBuiltInType stays null.
            if (simpleType.getName().equals("string")) {
                this.defaultBuiltInType = simpleType;
                break;
            }
        }
        builtInTypeComboViewer.setInput(builtinTypes);
        // Only a brand-new element is defaulted, so editing keeps its existing type or reference.
        if (typeElement.getReference() == null && typeElement.getType() == null) {
            typeElement.setType(this.defaultBuiltInType);

            builtInTypeComboViewer.setSelection(new StructuredSelection(this.defaultBuiltInType));
        }
        EList<SimpleType> customTypes = typeContainer.getAllVisibleSimpleTypes();
        // Adds one simple type for each EUUIDCustomType name that the visible list lacks, so those
        // names are always offered.
        for (EUUIDCustomType current : EUUIDCustomType.values()) {
            String name = current.getName();
            SimpleType simpleType = ModelHelper.getSimpleType(typeContainer, name);
            if (!customTypes.contains(simpleType)) {
                customTypes.add(simpleType);

            }
        }
        // Sorted by name with String.compareTo, which is case-sensitive. For example, "Zip" sorts
        // before "age".
        customTypes.sort(getSimpleTypeComparator());
        customTypeViewer.setInput(customTypes);
        EntityContainer entityContainer = typeContainer.getModelContainer().getEntityContainer();
        // Copies the entities so the blank entity can be put at index 0 without changing the
        // container's list. Index-based checks elsewhere depend on that position.
        List<Entity> entities = new ArrayList<Entity>(entityContainer.getEntities());
        entities.add(0, entityContainer.getBlankEntity());
        refComboViewer.setInput(entities);
    }

    /**
     * Orders simple types by name, ascending.
     */
    private Comparator<SimpleType> getSimpleTypeComparator() {
        return new Comparator<SimpleType>() {

            @Override
            public int compare(SimpleType stype1, SimpleType stype2) {
                return stype1.getName().compareTo(stype2.getName());
            }
        };
    }

    /**
     * Both radios call enableBuiltInOrCustomType with the built-in radio's state. Only the custom
     * radio also rechecks the custom type name, which turns a pending name error on or off.
     */
    private void initTypeSelectListener() {
        SelectionAdapter listener = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                enableBuiltInOrCustomType(builtInTypeBun.getSelection());
            }

        };
        builtInTypeBun.addSelectionListener(listener);
        customTypeBun.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                enableBuiltInOrCustomType(builtInTypeBun.getSelection());
                validateCustomTypeName();
            }
        });
    }

    /**
     * Enables only the combo that matches the chosen radio, then writes the matching type into the
     * element.
     */
    private void enableBuiltInOrCustomType(boolean isBuiltIn) {
        builtInTypeComboViewer.getCombo().setEnabled(isBuiltIn);
        customTypeViewer.getCombo().setEnabled(!isBuiltIn);
        updateType();
    }

    /**
     * Sets the element's type from whichever radio is selected. An element with a real, non-blank
     * reference is left untouched.
     */
    private void updateType() {
        Entity reference = typeElement.getReference();
        if (reference != null && !(reference.isBlank())){
            return;
        }
        // An empty custom name leaves the previous type in place rather than clearing it.
        if (customTypeBun.getSelection()) {
            String typeName = customTypeViewer.getCombo().getText();
            if (!typeName.isEmpty()) {
                // A name the container already knows reuses that type. Otherwise the helper's type
                // gets "string" as its super type if it has none, and is marked visible before
                // use.
                SimpleType foundType = typeContainer.getSimpleType(typeName);
                if (foundType != null) {
                    typeElement.setType(foundType);
                } else {
                    SimpleType newSimpleType =  ModelHelper.getSimpleType(typeContainer, typeName);
                    if (newSimpleType.getSuperType() == null) {
                        newSimpleType.setSuperType(this.defaultBuiltInType);
                    }
                    newSimpleType.setVisible(true);
                    typeElement.setType(newSimpleType);
                }
            }
        } else if (builtInTypeBun.getSelection()) {
            Object typeObj = ((IStructuredSelection) builtInTypeComboViewer.getSelection()).getFirstElement();
            typeElement.setType((Type) typeObj);
        } 
    }
    
    /**
     * Binds the name, reference, min, max, unbounded and inherit widgets to typeElement.
     * Cross-listeners re-run dependent validations, and a final model update validates the initial
     * widget values.
     */
    protected DataBindingContext initBindings() {
        OccursValidator occursValidator = new OccursValidator(maxOccursText, minOccursText);
        DataBindingContext bindingContext = new DataBindingContext();
        IObservableValue observeTextElementNameTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(elementNameText);
        IObservableValue typeElementNameObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.ABSTRACT_MODEL__NAME);
        // POLICY_UPDATE pushes every keystroke to the model through nameValidator, so its status
        // reaches statusListener while the user types.
        Binding nameBindValue = bindingContext.bindValue(observeTextElementNameTextObserveWidget, typeElementNameObserveValue,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setBeforeSetValidator(nameValidator), null);
        nameBindValue.getValidationStatus().addValueChangeListener(statusListener);
        // A post-selection listener, so keyboard scrolling through the read-only combo updates the
        // type once the selection settles.
        builtInTypeComboViewer.addPostSelectionChangedListener(new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                updateType();
            }
        });
        customTypeNameObservableValue.addValueChangeListener(statusListener);
        // Each edit of the custom combo text, typed or picked, both resets the element type and
        // rechecks the name.
        customTypeViewer.getCombo().addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                updateType();
                validateCustomTypeName();

            }
        });
        IObservableValue observeSingleSelectionRefComboViewer = ViewerProperties.singleSelection().observe(refComboViewer);
        IObservableValue typeRefObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE);
        Binding refBindValue = bindingContext.bindValue(observeSingleSelectionRefComboViewer, typeRefObserveValue,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE), null);
        refBindValue.getValidationStatus().addValueChangeListener(statusListener);
        
        // Re-runs the name binding on each reference change, because refValidator's answer depends
        // on the reference combo and not only on the name text.
        refComboViewer.getCombo().addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                nameBindValue.updateTargetToModel();
            }

        });

        // The min and max spinners share one OccursValidator, which is built from both spinners.
        IObservableValue observeSelectionMinOccursTextObserveWidget = WidgetProperties.spinnerSelection().observe(minOccursText);
        IObservableValue typeElementMinOccursObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__MIN_OCCURS);
        Binding minBindValue = bindingContext.bindValue(observeSelectionMinOccursTextObserveWidget,
                typeElementMinOccursObserveValue, new UpdateValueStrategy().setBeforeSetValidator(occursValidator), null);
        minBindValue.getValidationStatus().addValueChangeListener(statusListener);
        IObservableValue observeSelectionMaxOccursTextObserveWidget = WidgetProperties.spinnerSelection().observe(maxOccursText);
        IObservableValue typeElementMaxOccursObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__MAX_OCCURS);
        Binding maxBindValue = bindingContext.bindValue(observeSelectionMaxOccursTextObserveWidget,
                typeElementMaxOccursObserveValue, new UpdateValueStrategy().setBeforeSetValidator(occursValidator), null);
        maxBindValue.getValidationStatus().addValueChangeListener(statusListener);

        // Changing min re-validates max, and changing max re-validates min below. This way an
        // error on one side clears once the other side is corrected.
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
        // Binds the checkbox to the same maxOccurs feature as the max spinner. Only its
        // widget-to-model direction gets the Unbounded2NumConverter.
        IObservableValue unboundedCheckboxObserveWidget = WidgetProperties.buttonSelection().observe(unboundedBun);
        bindingContext.bindValue(unboundedCheckboxObserveWidget, typeElementMaxOccursObserveValue,
                new UpdateValueStrategy().setConverter(new Unbounded2NumConverter(maxOccursText)), null);
        IObservableValue observeSelectionCheckBoxObserveWidget = WidgetProperties.buttonSelection().observe(checkBox);
        IObservableValue typeElementInheritObserveValue = EMFObservables.observeValue(typeElement,
                ERmodelPackage.Literals.TYPE_ELEMENT__INHERIT);
        bindingContext.bindValue(observeSelectionCheckBoxObserveWidget, typeElementInheritObserveValue, null, null);
        // Pushes the current widget values into typeElement once, so each binding's status is
        // computed and reaches statusListener before the user edits anything.
        bindingContext.updateModels();
        return bindingContext;
    }

    /**
     * Validates the current custom combo text and publishes the result to statusListener through
     * customTypeNameObservableValue.
     */
    private void validateCustomTypeName() {
        String typeName = customTypeViewer.getCombo().getText();
        IStatus status = this.customTypeNameValidator.validate(typeName);
        this.customTypeNameObservableValue.setValue(status);
    }

    /**
     * A page that is not currently shown never blocks completion, so the wizard can finish from
     * another page regardless of this page's state.
     */
    @Override
    public boolean isPageComplete() {
        if (!isCurrentPage()) {
            return true;
        }
        return super.isPageComplete();
    }

    /**
     * Returning null makes this page the end of the wizard's page sequence.
     */
    @Override
    public IWizardPage getNextPage() {
        return null;
    }

}
