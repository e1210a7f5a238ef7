/*
 * Builds and runs a dialog that creates an entity together with the complex type it holds,
 * collecting the entity name, a type name, a compositor, a super type and an abstract flag. Dialog
 * area construction fills the combos and attaches a fresh complex type to the entity, and button
 * bar construction then binds the widgets to the entity and that type through data binding. A
 * validation listener keeps the OK button disabled while the entity name is invalid. On OK, the
 * edited type is swapped for an existing type of the same name, or kept as a new named or
 * anonymous type.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.databinding.EMFObservables;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.diagram.custom.convertors.Compositor2RadioConvertor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.convertors.Radio2CompositorConvertor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.CheckOtherModelNameExistValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.EmptyInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.MultiValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.XSDComponentNameInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.viewer.providers.DefaultERModelProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;

/**
 * JFace builds the dialog area before the button bar, so createDialogArea has already set up
 * complexTypeModel and the widgets when initBindings runs from createButtonsForButtonBar.
 */
public class EntityDialog extends TitleAreaDialog {

	private Text entityNameText;
	private Button allRadioButton;
	private Button choiceRadioButton;
	private Button sequenceRadioButton;

	private ComboViewer superTypeComboViewer;
	private Button abstractCheckButton;
	/**
	 * Type container of the model container; used for filling the combos and for looking types up
	 * by name.
	 */
	private TypeContainer typeContainer;
	/**
	 * Complex type being edited; bound to the radios, the super type combo and the abstract
	 * checkbox, and attached to newEntity as its type.
	 */
	protected ComplexType complexTypeModel;	
	private Button okButton;
	
	/**
	 * Shared by validation-status observables; it reads okButton, so it must not fire before
	 * createButtonsForButtonBar has run.
	 */
	private IValueChangeListener statusListener;

	private ModelContainer modelContainer;

	/**
	 * Entity being created; its name is bound to the name field and its type may be replaced in
	 * okPressed.
	 */
	private Entity newEntity;

	private ComboViewer complexTypeComboViewer;

	/**
	 * Copy of the container's complex types, used as input for both combos, with anyType possibly
	 * inserted at the front.
	 */
	private ArrayList<ComplexType> knownComplexTypes;

	/**
	 * Type named anyType when the container has one, otherwise null; used as the super type for
	 * new and anonymous types.
	 */
	private Type defaultComplexSuperType;

	public EntityDialog(Shell parentShell, ModelContainer modelContainer, Entity newEntity) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.modelContainer = modelContainer;
		this.newEntity = newEntity;
		this.typeContainer = modelContainer.getTypeContainer();
		statusListener = new IValueChangeListener() {
			// Every status observable that has fired so far, so a later valid status cannot hide
			// an earlier invalid one.
			List<WritableValue> observables = new ArrayList();

			@Override
			public void handleValueChange(ValueChangeEvent event) {
				WritableValue observable = (WritableValue) event.getObservable();
				// The status is added only once, even when it fires many times.
				if (!observables.contains(observable))
					observables.add(observable);

				for (WritableValue wv : observables) {
					IStatus status = (IStatus) wv.getValue();
					// The first non-OK status wins: its message is shown and OK stays disabled.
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

	/**
	 * Create contents of the dialog.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label entityNameLabel = new Label(container, SWT.NONE);
		entityNameLabel.setText(Messages.Common_Name);
		entityNameText = new Text(container, SWT.BORDER | SWT.SINGLE);
		entityNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		entityNameText.setFocus();

		Group complexGroup = new Group(container, SWT.NONE);
		complexGroup.setLayout(new GridLayout(1, false));
		complexGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		complexGroup.setText("");

		Label nameLabel = new Label(complexGroup, SWT.NONE);
		nameLabel.setText(Messages.ComplexTypeElementWizardPage_inputTypeName);

		// Editable combo: the user can pick an existing complex type or type a new name, and an
		// empty name means an anonymous type.
		complexTypeComboViewer = new ComboViewer(complexGroup, SWT.DROP_DOWN | SWT.SINGLE);
		complexTypeComboViewer.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		complexTypeComboViewer.setContentProvider(new ArrayContentProvider());
		complexTypeComboViewer.setLabelProvider(new DefaultERModelProvider());

		Group grpSubelementsGroup = new Group(complexGroup, SWT.NONE);
		grpSubelementsGroup.setText(Messages.ComplexTypeDialog_groupName);
		grpSubelementsGroup.setLayout(new GridLayout(1, false));
		grpSubelementsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		allRadioButton = new Button(grpSubelementsGroup, SWT.RADIO);
		// Selected by default, which matches the ALL compositor that the selection listener in
		// initBindings sets when nothing is chosen.
		allRadioButton.setSelection(true);
		allRadioButton.setText(Messages.ComplexTypeDialog_all);

		choiceRadioButton = new Button(grpSubelementsGroup, SWT.RADIO);
		choiceRadioButton.setText(Messages.ComplexTypeDialog_choice);

		sequenceRadioButton = new Button(grpSubelementsGroup, SWT.RADIO);
		sequenceRadioButton.setText(Messages.ComplexTypeDialog_sequence);

		Label superTypeLabel = new Label(complexGroup, SWT.NONE);
		GridData gd_lblNewLabel_1 = new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1);
		gd_lblNewLabel_1.verticalIndent = 10;
		superTypeLabel.setLayoutData(gd_lblNewLabel_1);
		superTypeLabel.setText(Messages.ComplexTypeDialog_extendType);

		// Read-only, so a super type can only be chosen from knownComplexTypes.
		superTypeComboViewer = new ComboViewer(complexGroup, SWT.READ_ONLY);
		Combo combo = superTypeComboViewer.getCombo();
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		superTypeComboViewer.setContentProvider(new ArrayContentProvider());
		superTypeComboViewer.setLabelProvider(new DefaultERModelProvider());

		abstractCheckButton = new Button(complexGroup, SWT.CHECK);
		abstractCheckButton.setText(Messages.ComplexTypeDialog_abstract);
		setTitle(Messages.EntityDialog_title);
		
		// Must run before updateCompositorSuperType, which uses complexTypeModel and
		// defaultComplexSuperType set up here.
		initComplexTypes();
		// The type-name combo is still empty here, so this takes the anonymous path and starts
		// with the radios, the super type combo and the checkbox disabled.
		updateCompositorSuperType();
		return area;
	}

	/**
	 * Replaces the edited type by an existing type of the same name, or marks it as a new visible or anonymous type.
	 */
	@Override
	protected void okPressed() {
		// Normally the complexTypeModel attached in initComplexTypes, but the SimpleType branch
		// also handles a simple type set on the entity.
		Type type = newEntity.getType();
		if (type instanceof SimpleType) {
			SimpleType simpleType = typeContainer.getSimpleType(type.getName());
			if (simpleType != null) {
				newEntity.setType(simpleType);
			} else {
				type.setVisible(true);
			}
		} else if (type.getName() != null && !type.getName().isEmpty()) {
			// Example: entering the name of an existing complex type points the entity at that
			// type, and the edited complexTypeModel is dropped.
			ComplexType complexType = typeContainer.getComplexType(type.getName());
			if (complexType != null) {
				newEntity.setType(complexType);
			} else {
				type.setVisible(true);
			}
		} else {
			// An empty or null name makes the type an anonymous, invisible type owned by the
			// entity.
			ComplexType anonymousType = ((ComplexType) type);
			anonymousType.setVisible(false);
			anonymousType.setAnonymous(true);
		}
		// Called last so the dialog closes only after the entity's type has been resolved.
		super.okPressed();
	}
	
	private void updateCompositorSuperType() {
		// Runs on every change of the type-name text, and once at dialog creation; the trimmed
		// text becomes the model's name.
		String typeName = complexTypeComboViewer.getCombo().getText().trim();
		complexTypeModel.setName(typeName);
		if (!typeName.isEmpty()) {
			ComplexType foundType = typeContainer.getComplexType(typeName);
			if (foundType != null) {
				// reuse predefined compositor
				complexTypeModel.setCompositor(foundType.getCompositor());
				complexTypeModel.setSuperType(foundType.getSuperType());
				abstractCheckButton.setSelection(foundType.isAbstract());
			} else {
				complexTypeModel.setSuperType(defaultComplexSuperType);
			}
			
			// The compositor radios, the super type combo and the checkbox are editable only for a
			// new type name.
			enableRadioGroup(foundType == null);
			abstractCheckButton.setEnabled(foundType == null);
		} else {
			// Anonymous type
			complexTypeModel.setSuperType(defaultComplexSuperType);
			// For an anonymous type the compositor is fixed and the abstract flag is cleared.
			enableRadioGroup(false);
			abstractCheckButton.setSelection(false);
			abstractCheckButton.setEnabled(false);
		}		
	}
	
	/**
	 * The super type combo is enabled and disabled together with the compositor radios.
	 */
	private void enableRadioGroup(boolean enable) {
		allRadioButton.setEnabled(enable);
		choiceRadioButton.setEnabled(enable);
		sequenceRadioButton.setEnabled(enable);
		superTypeComboViewer.getCombo().setEnabled(enable);
	}

	private void initComplexTypes() {
		// Copied so that inserting anyType does not change the container's own list.
		knownComplexTypes = new ArrayList<ComplexType>(typeContainer.getAllComplexTypes());
		// The combo is given its input before anyType is inserted below.
		complexTypeComboViewer.setInput(knownComplexTypes);
		complexTypeModel = ERmodelFactory.eINSTANCE.createComplexType();
		defaultComplexSuperType = typeContainer.getComplexType("anyType");
		if (defaultComplexSuperType != null) {
			complexTypeModel.setSuperType(defaultComplexSuperType);
			// anyType is put at index 0, which the selection listener below treats as the default
			// super type.
			knownComplexTypes.add(0,(ComplexType)defaultComplexSuperType);
		}
		superTypeComboViewer.setInput(knownComplexTypes);

		superTypeComboViewer.addPostSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Index 0 is the default anyType entry, and -1 means nothing is selected.
				int selectionIndex = superTypeComboViewer.getCombo().getSelectionIndex();
				String typeName = complexTypeComboViewer.getCombo().getText().trim();
				// Choosing any other super type forces the SEQUENCE compositor and locks the
				// radios.
				if (selectionIndex > 0) {
					allRadioButton.setEnabled(false);
					choiceRadioButton.setEnabled(false);
					sequenceRadioButton.setEnabled(false);
					complexTypeModel.setCompositor(Compositor.SEQUENCE);
				} else if (!typeName.isEmpty()){
					// With the default or no super type, the radios are unlocked again, but only
					// for a named type, so anonymous types keep them disabled.
					allRadioButton.setEnabled(true);
					choiceRadioButton.setEnabled(true);
					sequenceRadioButton.setEnabled(true);
				}
			}
		});
		// The entity holds the edited type from the start; okPressed may replace it later.
		newEntity.setType(complexTypeModel);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		// OK starts disabled until statusListener reports a valid entity name.
		okButton.setEnabled(false);
		// Bindings are created here because statusListener needs okButton to exist.
		initBindings();
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(500, 500);
	}

	/**
	 * Initialize all the databinding and validator
	 */
	protected DataBindingContext initBindings() {
		DataBindingContext bindingContext = new DataBindingContext();

		// The name must be non-empty, unique among the other entities (newEntity itself excluded)
		// and a valid XSD component name.
		MultiValidator entityValidator = new MultiValidator(new EmptyInputValidator(Messages.EntityDialog_entityName),
				new CheckOtherModelNameExistValidator(modelContainer.getEntityContainer().getEntities(), newEntity), new XSDComponentNameInputValidator(
						Messages.Common_invalidName));
		// Observing Modify as well as DefaultSelection and FocusOut validates on every keystroke.
		IObservableValue entityNameTxtObserveWidget = WidgetProperties.text(SWT.DefaultSelection, SWT.FocusOut, SWT.Modify).observe(entityNameText);
		IObservableValue entityNameObserveValue = EMFObservables.observeValue(newEntity, ERmodelPackage.Literals.ABSTRACT_MODEL__NAME);
		// Because of the before-set validator, a rejected name is never written to the entity, but
		// its error status still reaches statusListener.
		Binding entityBindValue = bindingContext.bindValue(entityNameTxtObserveWidget, entityNameObserveValue, new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE).setBeforeSetValidator(entityValidator), null);
		entityBindValue.getValidationStatus().addValueChangeListener(statusListener);

		// Picking an existing type copies its compositor into the model; a null selection falls
		// back to ALL.
		complexTypeComboViewer.addPostSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				ComplexType selectedType = (ComplexType) ((IStructuredSelection) complexTypeComboViewer.getSelection()).getFirstElement();
				if (selectedType == null) {
					complexTypeModel.setCompositor(Compositor.ALL);
				} else {
					complexTypeModel.setCompositor(selectedType.getCompositor());
				}
			}
		});

		// The three radios share this one compositor observable, each with a converter pair
		// parameterised by its own compositor constant.
		IObservableValue typeModelCompositorObserveValue = EMFObservables.observeValue(complexTypeModel,
				ERmodelPackage.Literals.COMPLEX_TYPE__COMPOSITOR);

		IObservableValue observeSelectionAllRadioButtonObserveWidget = WidgetProperties.buttonSelection().observe(allRadioButton);
		bindingContext.bindValue(observeSelectionAllRadioButtonObserveWidget, typeModelCompositorObserveValue, new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE).setConverter(new Radio2CompositorConvertor(Compositor.ALL)),
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setConverter(new Compositor2RadioConvertor(Compositor.ALL)));

		IObservableValue observeSelectionChoiceRadioButtonObserveWidget = WidgetProperties.buttonSelection().observe(choiceRadioButton);
		bindingContext.bindValue(observeSelectionChoiceRadioButtonObserveWidget, typeModelCompositorObserveValue, new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE).setConverter(new Radio2CompositorConvertor(Compositor.CHOICE)), new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE).setConverter(new Compositor2RadioConvertor(Compositor.CHOICE)));

		IObservableValue observeSelectionSequenceRadioButtonObserveWidget = WidgetProperties.buttonSelection().observe(sequenceRadioButton);
		bindingContext.bindValue(observeSelectionSequenceRadioButtonObserveWidget, typeModelCompositorObserveValue, new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE).setConverter(new Radio2CompositorConvertor(Compositor.SEQUENCE)),
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setConverter(new Compositor2RadioConvertor(Compositor.SEQUENCE)));

		IObservableValue observeSingleSelectionSuperTypeComboViewer = ViewerProperties.singleSelection().observe(superTypeComboViewer);
		IObservableValue typeModelSuperTypeObserveValue = EMFObservables.observeValue(complexTypeModel, ERmodelPackage.Literals.TYPE__SUPER_TYPE);
		// Default strategies in both directions, so setSuperType calls in
		// updateCompositorSuperType also update the combo's selection.
		bindingContext.bindValue(observeSingleSelectionSuperTypeComboViewer, typeModelSuperTypeObserveValue, null, null);

		IObservableValue observeSelectionAbstractCheckButtonObserveWidget = WidgetProperties.buttonSelection().observe(abstractCheckButton);
		IObservableValue typeModelAbstractObserveValue = EMFObservables.observeValue(complexTypeModel,
				ERmodelPackage.Literals.COMPLEX_TYPE__ABSTRACT);
		// Kept in a final local so the modify listener below can push the checkbox state into the
		// model.
		final Binding abstractBindValue = bindingContext.bindValue(observeSelectionAbstractCheckButtonObserveWidget, typeModelAbstractObserveValue, null, null);
		
		complexTypeComboViewer.getCombo().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateCompositorSuperType();
				// Button.setSelection fires no SWT selection event, so the checkbox value set
				// programmatically in updateCompositorSuperType must be copied to the model
				// explicitly.
				abstractBindValue.updateTargetToModel();
			}
		});
		// createButtonsForButtonBar ignores this return value.
		return bindingContext;
	}
}
