/*
 * Edits the identity constraints (keys and unique constraints) of an entity's XSD element
 * declaration from a property-sheet section. Each constraint is mirrored as an EntityKeyDefinition
 * in keyDefinitions, and that same list is the input of the key table, while the field table shows
 * the field paths of the selected key. Every edit (add or remove a key, rename it, add, replace or
 * remove a field) is wrapped in an AbstractTransactionalCommand on editingDomain and passed to
 * runCompositeCommand followed by a refresh command that reloads the detail pane. Each edit
 * changes the XSD constraint, the mirror object and the key flag of the matching entity elements.
 * doDatabinding must supply the editing domain before any edit runs, and createUIControls must run
 * before setEObject, because initUI fills widgets created there.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.main;

import com.amalto.workbench.dialogs.SelectFieldDialog;
import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDIdentityConstraintCategory;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDXPathDefinition;
import org.eclipse.xsd.XSDXPathVariety;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;
import org.talend.mdm.datamodel.ereditor.diagram.custom.viewer.providers.DefaultERModelProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;

/**
 * Section block holding the key table, the detail pane for the selected key, and the validators
 * and label providers they use; the read-only state comes from the inherited isReadOnly flag.
 */
public class EntityKeySectionBlock extends AbstractSectionBlock {

    /**
     * Images come from the shared ImageCache by path, so the key and field add buttons share one
     * image and the two delete buttons share another.
     */
    private Image addKeyIcon = ImageCache.getCreatedImage(EImage.ADD_OBJ.getPath());

    private Image deleteKeyIcon = ImageCache.getCreatedImage(EImage.DELETE_OBJ.getPath());

    private Image addFieldIcon = ImageCache.getCreatedImage(EImage.ADD_OBJ.getPath());

    private Image deleteFieldIcon = ImageCache.getCreatedImage(EImage.DELETE_OBJ.getPath());
    
    private Image editFieldIcon = ImageCache.getCreatedImage(EImage.EDIT_OBJ.getPath());
    
    private Image errIcon = ImageCache.getCreatedImage(EImage.ERROR.getPath());
    
    /**
     * Each listener field is filled by initUIListeners and only registered later by
     * addUIListeners, so none is null when it is attached.
     */
    private ISelectionChangedListener lTvKeysSelectionListener;

    private ISelectionChangedListener lTvFieldsSelectionListener;

    private ModifyListener lTxtKeyNameModifyListener;      
    
    private SelectionListener lBtnRemoveKeySelectionListner;

    private SelectionListener lBtnRemoveFieldListner;
    
    private SelectionListener lBtnAddKeyListener;   
    
    private SelectionListener lBtnAddFieldListener;     
    
    private SelectionListener lBtnEditFieldListener;      

    /**
     * Set by doDatabinding; every command built in this class is created against this domain.
     */
    private TransactionalEditingDomain editingDomain;
    
    private TableViewer tvKeys;    
    
    private Button btnAddKey;

    private Button btnDeleteKey;
    
    private Label lblKeyNameErrIndicator;

    private Text txtKeyName;

    private Combo comboSelector;

    private TableViewer tvFields;

    private Button btnAddField;

    private Button btnEditField;

    private Button btnDeleteField;
    
    /**
     * One entry per identity constraint of xsdDeclaration, in schema order. This list object is
     * also the input of tvKeys, so changes to it show after the table is refreshed, and it is
     * cleared rather than replaced when reloaded.
     */
    private List<EntityKeyDefinition> keyDefinitions = new ArrayList<EntityKeyDefinition>();
    
    /**
     * Declaration of the current entity, reloaded by initUI; key changes are written to its
     * identity constraint definitions and then pushed to its DOM with updateElement.
     */
    private XSDElementDeclaration xsdDeclaration;     
    
    private IWorkbenchPart part;    
    
    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        Group gpKeyConfig = new Group(parent, SWT.NONE);
        gpKeyConfig.setText(Messages.EntityKeySectionBlock_KeyDefinition);
        gpKeyConfig.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));

        GridData gdGroupKeyConfig = new GridData(SWT.FILL, SWT.FILL, true, true);
        gpKeyConfig.setLayoutData(gdGroupKeyConfig);
        gpKeyConfig.setLayout(new FillLayout());

        SashForm sashForm = new SashForm(gpKeyConfig, SWT.NONE);
        sashForm.setSashWidth(2);
        sashForm.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        
        Composite compKeys = new Composite(sashForm, SWT.NONE);
        compKeys.setLayout(new GridLayout());
        compKeys.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        // MULTI allows several keys to be selected; delete removes all of them, while renaming and
        // the field actions use only the first selected key.
        tvKeys = new TableViewer(compKeys, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);

        Table tableKey = tvKeys.getTable();
        // A single wide column carries the text and icon given by KeyLabelProvider.
        TableColumn column = new TableColumn(tableKey, SWT.FULL_SELECTION);
        column.setResizable(true);
        column.setWidth(500);
        tableKey.setLinesVisible(true);

        GridData gd_trKeys = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd_trKeys.widthHint = 165;
        tableKey.setLayoutData(gd_trKeys);

        Composite compKeyBtns = new Composite(compKeys, SWT.NONE);
        compKeyBtns.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        GridData gd_compKeyBtns = new GridData(SWT.FILL, SWT.CENTER, true, false);
        compKeyBtns.setLayoutData(gd_compKeyBtns);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        compKeyBtns.setLayout(gridLayout);

        btnAddKey = new Button(compKeyBtns, SWT.NONE);
        btnAddKey.setToolTipText(Messages.EntityKeySectionBlock_AddKey);
        btnAddKey.setImage(addKeyIcon);
        
        btnDeleteKey = new Button(compKeyBtns, SWT.NONE);
        btnDeleteKey.setToolTipText(Messages.EntityKeySectionBlock_DeleteKeys);
        btnDeleteKey.setImage(deleteKeyIcon);

        Composite compKeyInfo = new Composite(sashForm, SWT.NONE);
        compKeyInfo.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        GridLayout gridLayout_2 = new GridLayout();
        compKeyInfo.setLayout(gridLayout_2);

        Composite composite = new Composite(compKeyInfo, SWT.NONE);
        composite.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        GridLayout gridLayout_3 = new GridLayout();
        gridLayout_3.marginWidth = 0;
        gridLayout_3.marginHeight = 0;
        gridLayout_3.numColumns = 2;
        composite.setLayout(gridLayout_3);

        Label lblKeyName = new Label(composite, SWT.NONE);
        lblKeyName.setText(Messages.EntityKeySectionBlock_KeyName);
        lblKeyName.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        
        lblKeyNameErrIndicator = new Label(composite, SWT.NONE);
        lblKeyNameErrIndicator.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));        
        lblKeyNameErrIndicator.setImage(errIcon);
        // Hidden until a name validation returns a message, which then becomes its tooltip.
        lblKeyNameErrIndicator.setVisible(false);

        txtKeyName = new Text(compKeyInfo, SWT.BORDER);
        GridData gd_txtKeyName = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtKeyName.setLayoutData(gd_txtKeyName);

        Label lblSelector = new Label(compKeyInfo, SWT.NONE);
        lblSelector.setText(Messages.EntityKeySectionBlock_Selector);
        lblSelector.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        // Read-only combo that only ever holds the selector of the selected key, replaced as a
        // one-item list on each selection.
        comboSelector = new Combo(compKeyInfo, SWT.BORDER | SWT.READ_ONLY);

        GridData gd_comboSelector = new GridData(SWT.FILL, SWT.CENTER, true, false);
        comboSelector.setLayoutData(gd_comboSelector);

        Label lblFields = new Label(compKeyInfo, SWT.NONE);
        lblFields.setText(Messages.EntityKeySectionBlock_Fields);
        lblFields.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        tvFields = new TableViewer(compKeyInfo, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);

        Table tableFields = tvFields.getTable();
        TableColumn columnF = new TableColumn(tableFields, SWT.FULL_SELECTION);
        columnF.setResizable(true);
        columnF.setWidth(500);

        tableFields.setLinesVisible(true);
        GridData gd_trFields = new GridData(SWT.FILL, SWT.FILL, true, true);
        tableFields.setLayoutData(gd_trFields);

        Composite compFieldBtns = new Composite(compKeyInfo, SWT.NONE);
        compFieldBtns.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        GridData gd_compFieldBtns = new GridData(SWT.FILL, SWT.CENTER, true, false);
        compFieldBtns.setLayoutData(gd_compFieldBtns);

        GridLayout gridLayout_1 = new GridLayout();
        gridLayout_1.numColumns = 3;
        compFieldBtns.setLayout(gridLayout_1);

        btnAddField = new Button(compFieldBtns, SWT.NONE);
        btnAddField.setToolTipText(Messages.EntityKeySectionBlock_AddField);
        btnAddField.setImage(addFieldIcon);
        
        btnEditField = new Button(compFieldBtns, SWT.NONE);
        btnEditField.setToolTipText(Messages.EntityKeySectionBlock_EditField);
        btnEditField.setImage(editFieldIcon);
        
        btnDeleteField = new Button(compFieldBtns, SWT.NONE);
        btnDeleteField.setToolTipText(Messages.EntityKeySectionBlock_DeleteFields);
        btnDeleteField.setImage(deleteFieldIcon);
                
        tvKeys.setContentProvider(new ArrayContentProvider());
        tvKeys.setLabelProvider(new KeyLabelProvider());

        tvFields.setContentProvider(new ArrayContentProvider());
        tvFields.setLabelProvider(new FieldLabelProvider());
        
        // Weights of 300 and 308 split the sash into two near-equal halves.
        sashForm.setWeights(new int[] { 300, 308 });
        
        // Creation must come before registration; addUIListeners passes the listener fields, which
        // are null until initUIListeners has run.
        initUIListeners();
        addUIListeners();
    }
    
    /**
     * Creates every listener object and stores it in its field; nothing is registered with a
     * widget here.
     */
    private void initUIListeners() {
        initListener2TvKeys();
        initListener2TvFields();
        initListener2TxtKeyName();
        initListener2BtnRemoveKey();
        initListener2BtnRemoveField();
        initListener2BtnEditField();
        initListener2BtnAddField();
        initListener2BtnAddKey();
    }
    
    private void addUIListeners() {
        tvKeys.addSelectionChangedListener(lTvKeysSelectionListener);
        tvFields.addSelectionChangedListener(lTvFieldsSelectionListener);

        txtKeyName.addModifyListener(lTxtKeyNameModifyListener);
        btnDeleteKey.addSelectionListener(lBtnRemoveKeySelectionListner);
        btnDeleteField.addSelectionListener(lBtnRemoveFieldListner);
        
        btnEditField.addSelectionListener(lBtnEditFieldListener);
        btnAddField.addSelectionListener(lBtnAddFieldListener);
        btnAddKey.addSelectionListener(lBtnAddKeyListener);
    }
    
    /**
     * When exactly one key is selected, its name, selector and field list fill the detail pane;
     * any other selection, empty or multiple, clears the pane and locks the name text.
     */
    private void initListener2TvKeys() {
        lTvKeysSelectionListener = new ISelectionChangedListener() {
            
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();

                if (!selection.isEmpty() && selection.size() == 1) {
                    EntityKeyDefinition keyDef = (EntityKeyDefinition) selection.getFirstElement();
                    txtKeyName.setText(keyDef.keyName);
                    // A unique key's name is never editable here, since EditKeyNameValidator
                    // requires it to equal the entity name; other keys follow isReadOnly.
                    txtKeyName.setEditable(keyDef.isUnique ? false : !isReadOnly);


                    comboSelector.setItems(new String[]{keyDef.selector});
                    comboSelector.setText(keyDef.selector);

                    tvFields.setInput(keyDef.fields);
                } else {
                    txtKeyName.setText("");
                    txtKeyName.setEditable(false);
                    
                    comboSelector.setItems(new String[0]);
                    comboSelector.setText("");

                    // An empty array rather than null gives ArrayContentProvider nothing to show.
                    tvFields.setInput(new String[0]);
                }

                comboSelector.setEnabled(!isReadOnly);

                // Delete is enabled for any non-empty selection, so several keys can be removed at
                // once.
                btnDeleteKey.setEnabled(!selection.isEmpty() && !isReadOnly);
            }
        };                
    }
    
    /**
     * Edit and delete of fields are enabled for any non-empty field selection unless the block is
     * read-only.
     */
    private void initListener2TvFields() {
        lTvFieldsSelectionListener = new ISelectionChangedListener() {
            
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                btnEditField.setEnabled(!selection.isEmpty() && !isReadOnly);
                btnDeleteField.setEnabled(!selection.isEmpty() && !isReadOnly);
            }
        };        
    }
    
    private void initListener2TxtKeyName() {
        // Fires on every text change, including the setText calls made by the key selection
        // listener and the refresh command. The early returns stop those programmatic updates from
        // issuing a rename: with no key selected nothing happens, and when the trimmed text equals
        // the selected key's name, for example text " PK1 " against key PK1, no command is run.
        lTxtKeyNameModifyListener = new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                if (!isReadOnly) {
                    EntityKeyDefinition[] selectedKeys = getSelectedKeys();
                    if (selectedKeys.length == 0) {
                        return;
                    } else if (selectedKeys.length == 1 && txtKeyName.getText().trim().equals(selectedKeys[0].keyName)) {
                        return;
                    }
                    // The trimmed text becomes the requested new name of the first selected key.
                    doModifyKey(selectedKeys[0], txtKeyName.getText().trim());
                }
            }
        };
    }       
    
    /**
     * Renames a key in both its mirror object and its XSD constraint. Non-unique keys are
     * validated first against the entity name and the other keys, and the error icon shows the
     * result; an invalid name leaves the model untouched. Unique keys skip validation here. Called
     * from the name text listener and from notifyChanged.
     */
    private void doModifyKey(final EntityKeyDefinition keyDef, final String newKey) {
        if (keyDef == null) {
            return;
        }
        boolean isUnique = keyDef.isUnique;
        String errMsg = null;
        if (!isUnique) {
            errMsg = isKeyNameValid(keyDef.keyName, isUnique, newKey);
            // Visibility follows each validation, so the icon disappears as soon as the typed name
            // becomes valid.
            lblKeyNameErrIndicator.setVisible(errMsg != null);
            lblKeyNameErrIndicator.setToolTipText(errMsg == null ? "" : errMsg);
        }
        // errMsg stays null for unique keys, so their rename always goes ahead.
        if (errMsg == null) {
            AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "modifyKeyCommand",
                    Collections.EMPTY_LIST) {
                @Override
                protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                        throws ExecutionException {
                    // The mirror name and the constraint name are changed in the same command so
                    // the table label and the schema agree.
                    keyDef.keyName = newKey;
                    keyDef.xsdICDef.setName(newKey);
                    xsdDeclaration.updateElement();
                    return CommandResult.newOKCommandResult();
                }
            };
            // The refresh command is passed after the rename so the table and detail pane reload
            // from the changed key.
            runCompositeCommand("modifyKeyAction", command, getUIRefreshCommand()); //$NON-NLS-1$

        }
    }   
    
    /**
     * Builds a command that changes no model data: it refreshes the key table, reloads the detail
     * pane from the first selected key or clears it when none is selected, then calls refreshUI
     * for button state and the name error icon.
     */
    private IUndoableOperation getUIRefreshCommand() {
        return new AbstractTransactionalCommand(editingDomain, "refreshUICommand", Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                    throws ExecutionException {
                // The key table is refreshed first so renamed, added or removed keys show before
                // the detail pane is reloaded.
                tvKeys.refresh();
                EntityKeyDefinition[] selectedKeys = getSelectedKeys();
                if (selectedKeys.length == 0) {
                    // With no key selected, the modify listener triggered by this setText returns
                    // at once.
                    txtKeyName.setText("");
                    comboSelector.setItems(new String[0]);
                    tvFields.setInput(new String[0]);
                } else {
                    String key = selectedKeys[0].keyName;
                    // The text is set to the key's own name, so the modify listener finds them
                    // equal and issues no further rename.
                    txtKeyName.setText(key);
                    comboSelector.setItems(new String[]{selectedKeys[0].selector});
                    // The combo has exactly one item, the key's selector, so index 0 selects it.
                    comboSelector.select(0);                    
                    tvFields.setInput(selectedKeys[0].fields);
                }                
                refreshUI();
                return CommandResult.newOKCommandResult();
            }
        };
    }
    
    /**
     * Removes every selected key, and does nothing while the block is read-only.
     */
    private void initListener2BtnRemoveKey() {
        lBtnRemoveKeySelectionListner = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (!isReadOnly) {
                    IStructuredSelection selection = (IStructuredSelection) tvKeys.getSelection();
                    Object[] keysToRemove = selection.toArray();
                    doRemoveKeys(keysToRemove);
                }
            }
        };
    }
    
    /**
     * For each given key, drops it from keyDefinitions and from the declaration's identity
     * constraints, and clears the key flag on each entity element named in its fields; the
     * declaration is updated once after the loop. An empty array changes nothing and skips
     * updateElement, though the refresh command still runs.
     */
    private void doRemoveKeys(final Object[] keysToRemove) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "modifyKeyCommand",
                Collections.EMPTY_LIST) {
            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                    throws ExecutionException {
                List<Object> keysList = Arrays.asList(keysToRemove);
                // The section's object is cast to Entity to look up elements by field name; names
                // with no matching element are skipped.
                Entity entity = (Entity) getEObject();
                if (keysList.size() > 0) {
                    for (Object obj : keysList) {
                        EntityKeyDefinition keyDef = (EntityKeyDefinition) obj;
                        keyDefinitions.remove(keyDef);
                        xsdDeclaration.getIdentityConstraintDefinitions().remove(keyDef.xsdICDef);
                        if (keyDef.fields != null) {
                            for (String filedName : keyDef.fields) {
                                Element element = entity.getElement(filedName);
                                if (element != null) {
                                    element.setKey(false);
                                }
                            }
                        }
                    }
                    xsdDeclaration.updateElement();
                }
                return CommandResult.newOKCommandResult();
            }
        };
        runCompositeCommand("modifyKeyAction", command, getUIRefreshCommand()); //$NON-NLS-1$
    }        
    
    /**
     * Removes every field selected in the field table from the first selected key.
     */
    private void initListener2BtnRemoveField() {
        lBtnRemoveFieldListner = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                IStructuredSelection selection = (IStructuredSelection) tvFields.getSelection();
                Object[] fieldToRemove = selection.toArray();
                doRemoveField(fieldToRemove);
            }
        };
    }
    
    /**
     * Removes the given field paths from the first selected key's XSD constraint and mirror list
     * and clears the key flag on each matching entity element. A key must keep at least one field:
     * if the selection covers all of them, a warning is shown and the command still ends with an
     * OK result but changes nothing.
     */
    private void doRemoveField(final Object[] fieldsToRemove) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "modifyKeyCommand",
                Collections.EMPTY_LIST) {
            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                    throws ExecutionException {
                EntityKeyDefinition entityKeyDefinition = getSelectedKeys()[0];
                Entity entity = (Entity) getEObject();
                XSDIdentityConstraintDefinition xsdDef = entityKeyDefinition.xsdICDef;

                EList<XSDXPathDefinition> fields = xsdDef.getFields();
                List<Object> removeFieldsList = Arrays.asList(fieldsToRemove);
                // Example: a key with fields a and b; selecting both gives 2 - 2 = 0 and the
                // warning, while selecting only b gives 1 and the loop removes b.
                if (fields.size() - removeFieldsList.size() == 0) {
                    MessageDialog.openWarning(tvFields.getControl().getShell(), Messages.EntityKeySectionBlock_Warning,
                            Messages.EntityKeySectionBlock_MustAtLeastOneField);
                    return CommandResult.newOKCommandResult();
                }
                // The loop iterates a copy because the field list is changed inside it, so every
                // selected field is removed in one click.
                for (XSDXPathDefinition xsdfield : new ArrayList<XSDXPathDefinition>(fields)) {
                    // The selection holds the same path strings as the mirror list, so XSD fields
                    // are matched by their path value.
                    if (removeFieldsList.contains(xsdfield.getValue())) {
                        xsdDef.getFields().remove(xsdfield);
                        xsdDef.updateElement();
                        entityKeyDefinition.fields.remove(xsdfield.getValue());
                        // The field table is reset inside the loop so it shows the shrinking
                        // mirror list.
                        tvFields.setInput(entityKeyDefinition.fields);
                        Element element = entity.getElement(xsdfield.getValue());
                        if (element != null) {
                            element.setKey(false);
                        }
                    }
                }
                return CommandResult.newOKCommandResult();
            }
        };
        runCompositeCommand("modifyKeyAction", command, getUIRefreshCommand()); //$NON-NLS-1$
    }                
    
    /**
     * Replaces the first field selected in the field table.
     */
    private void initListener2BtnEditField() {
        lBtnEditFieldListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                IStructuredSelection selection = (IStructuredSelection) tvFields.getSelection();
                String editField = (String) selection.getFirstElement();
                doEditField(editField);
            }

            // Replaces one field of the first selected key with another element chosen in
            // SelectFieldDialog. Returns early when no key is selected; cancelling the dialog
            // returns a cancelled result, and choosing the same field changes nothing but still
            // refreshes.
            private void doEditField(final String editField) {
                final EntityKeyDefinition[] selectedFields = getSelectedKeys();
                if (selectedFields.length == 0) {
                    return;
                }
                AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "modifyKeyCommand",
                        Collections.EMPTY_LIST) {
                    @Override
                    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                            throws ExecutionException {
                        // Candidates are the entity's top-level elements whose type is not a
                        // ComplexType.
                        List<Element> topChilds = ((Entity) getEObject()).getElements();
                        List<String> candidateElements = new ArrayList<String>();
                        for (Element ele : topChilds) {
                            if (ele.getType() instanceof ComplexType) {
                                continue;
                            }
                            candidateElements.add(ele.getName());
                        }
                        EntityKeyDefinition entityKeyDefinition = selectedFields[0];
                        List<String> fieldNames = entityKeyDefinition.fields;
                        // Elements already used as fields of this key are dropped from the
                        // candidates, so the field being edited is not offered either. Example:
                        // elements id, name and address (complex) with key fields [id] leave only
                        // name.
                        for (String fdv : fieldNames) {
                            if (candidateElements.contains(fdv)) {
                                candidateElements.remove(fdv);
                            }
                        }
                        SelectFieldDialog selectFieldDlg = new SelectFieldDialog(tvFields.getControl().getShell(),
                                "Select one field", candidateElements, editField);
                        if (selectFieldDlg.open() != Window.OK) {
                            return CommandResult.newCancelledCommandResult();
                        }
                        String field = selectFieldDlg.getField().trim();
                        // The trimmed choice is compared with the old field; equal values skip
                        // every change.
                        if (!field.equals(editField)) {
                            XSDFactory factory = XSDSchemaBuildingTools.getXSDFactory();
                            XSDXPathDefinition xpath = factory.createXSDXPathDefinition();
                            xpath.setValue(field);
                            xpath.setVariety(XSDXPathVariety.FIELD_LITERAL);
                            EList<XSDXPathDefinition> fields = entityKeyDefinition.xsdICDef.getFields();
                            // The new path is appended before the old one is removed by value, so
                            // for fields [a, b] replacing a with c gives [a, b, c] and then [b,
                            // c]; the mirror list below goes through the same order and also ends
                            // as [b, c].
                            fields.add(xpath);
                            for (Iterator<XSDXPathDefinition> iterator = fields.iterator(); iterator.hasNext();) {
                                XSDXPathDefinition next = iterator.next();
                                if (next.getValue().equals(editField)) {
                                    iterator.remove();
                                    // Only the first field with the old value is removed.
                                    break;
                                }                                
                            }
                            entityKeyDefinition.xsdICDef.updateElement();
                            entityKeyDefinition.fields.remove(editField);
                            entityKeyDefinition.fields.add(field);
                            
                            Entity entity = (Entity) getEObject();
                            // The replaced element loses its key flag and the chosen element gains
                            // it, when each exists in the entity.
                            Element toRemove = entity.getElement(editField);
                            if (toRemove != null) {
                                toRemove.setKey(false);
                            }
                            Element toAdd = entity.getElement(field);
                            if (toAdd != null) {
                                toAdd.setKey(true);
                            }
                        }
                        
                        return CommandResult.newOKCommandResult();
                    }
                };
                runCompositeCommand("modifyKeyAction", command, getUIRefreshCommand()); //$NON-NLS-1$

            }
        };
    }         
    
    /**
     * Adds one field to the first selected key.
     */
    private void initListener2BtnAddField() {
        lBtnAddFieldListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doAddField();

            }

            // Offers the entity's non-complex top-level elements not yet used by the selected key,
            // then appends the chosen one as a field path to the XSD constraint and to the mirror
            // list and sets that element's key flag. Returns early when no key is selected, and a
            // cancelled dialog returns a cancelled result with no change.
            private void doAddField() {
                final EntityKeyDefinition[] selectedKeys = getSelectedKeys();
                if (selectedKeys.length == 0) {
                    return;
                }

                AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "modifyKeyCommand",
                        Collections.EMPTY_LIST) {
                    @Override
                    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                            throws ExecutionException {
                        Entity entity = (Entity) getEObject();
                        List<Element> topChilds = entity.getElements();
                        List<String> candidateElements = new ArrayList<String>();
                        for (Element ele : topChilds) {
                            if (ele.getType() instanceof ComplexType) {
                                continue;
                            }
                            candidateElements.add(ele.getName());
                        }
                        EntityKeyDefinition entityKeyDefinition = selectedKeys[0];
                        List<String> fieldNames = entityKeyDefinition.fields;
                        for (String fdv : fieldNames) {
                            if (candidateElements.contains(fdv)) {
                                candidateElements.remove(fdv);
                            }
                        }

                        SelectFieldDialog selectFieldDlg = new SelectFieldDialog(tvFields.getControl().getShell(),
                                Messages.EntityKeySectionBlock_SelectOneField, candidateElements, null);
                        if (selectFieldDlg.open() != Window.OK) {
                            return CommandResult.newCancelledCommandResult();
                        }
                        String field = selectFieldDlg.getField().trim();
                        XSDFactory factory = XSDSchemaBuildingTools.getXSDFactory();
                        XSDXPathDefinition xpath = factory.createXSDXPathDefinition();
                        xpath.setValue(field);
                        xpath.setVariety(XSDXPathVariety.FIELD_LITERAL);
                        // The XSD field is appended with FIELD variety and the mirror list is
                        // appended in the same order, keeping both lists aligned position by
                        // position.
                        entityKeyDefinition.xsdICDef.getFields().add(xpath);
                        entityKeyDefinition.xsdICDef.updateElement();

                        entityKeyDefinition.fields.add(field);

                        Element element = entity.getElement(field);
                        if (element != null) {
                            element.setKey(true);
                        }
                        return CommandResult.newOKCommandResult();
                    }
                };
                runCompositeCommand("modifyKeyAction", command, getUIRefreshCommand()); //$NON-NLS-1$
                return;
            }
        };
    }        
    
    /**
     * Adds a new key through IdentityConstraintInputDialog.
     */
    private void initListener2BtnAddKey() {
        lBtnAddKeyListener = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {

                doAddKey();
            }

            // Builds a new identity constraint from the dialog's name, category and field, with
            // selector "." and that single field, appends it to the declaration and mirrors it
            // into keyDefinitions. The dialog receives NewKeyValidator as its input validator; a
            // cancelled dialog returns a cancelled result and adds nothing.
            private void doAddKey() {
                AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "modifyKeyCommand",
                        Collections.EMPTY_LIST) {

                    @Override
                    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                            throws ExecutionException {
                        Entity entity = (Entity) getEObject();
                        List<Element> topChilds = entity.getElements();
                        List<String> candidateElements = new ArrayList<String>();
                        // Unlike the field dialogs, every top-level element is offered here,
                        // complex types included.
                        for (Element ele : topChilds) {
                            candidateElements.add(ele.getName());
                        }

                        IdentityConstraintInputDialog dialog = new IdentityConstraintInputDialog(xsdDeclaration,
                                tvKeys.getControl().getShell(), Messages.EntityKeySectionBlock_AddANewKey, candidateElements,
                                xsdDeclaration.getName());
                        dialog.setInputValidator(new NewKeyValidator(xsdDeclaration));
                        if (dialog.open() != Window.OK) {
                            return CommandResult.newCancelledCommandResult();
                        }

                        String keyName = dialog.getKeyName();
                        String fieldName = dialog.getFieldName();
                        // The chosen element's key flag is set before the constraint is built,
                        // when the element exists.
                        Element element = entity.getElement(fieldName);
                        if (element != null) {
                            element.setKey(true);
                        }
                        XSDIdentityConstraintCategory type = dialog.getType();
                        XSDFactory factory = XSDSchemaBuildingTools.getXSDFactory();
                        XSDIdentityConstraintDefinition xsdICDef = factory.createXSDIdentityConstraintDefinition();
                        xsdICDef.setName(keyName);
                        xsdICDef.setIdentityConstraintCategory(type);

                        XSDXPathDefinition selector = factory.createXSDXPathDefinition();
                        selector.setVariety(XSDXPathVariety.SELECTOR_LITERAL);
                        // In XPath, "." is the context node, so the key's fields are read relative
                        // to the entity element itself.
                        selector.setValue(".");
                        xsdICDef.setSelector(selector);

                        XSDXPathDefinition field = factory.createXSDXPathDefinition();
                        field.setVariety(XSDXPathVariety.FIELD_LITERAL);
                        field.setValue(fieldName);
                        xsdICDef.getFields().add(field);
                        xsdDeclaration.getIdentityConstraintDefinitions().add(xsdICDef);
                        xsdDeclaration.updateElement();
                        // The mirror is read back from the finished constraint, and both lists are
                        // appended at the end, so keyDefinitions keeps the same order as the
                        // declaration's constraints.
                        EntityKeyDefinition keyDef = createDefinition(xsdICDef);
                        keyDefinitions.add(keyDef);
                        return CommandResult.newOKCommandResult();
                    }
                };
                runCompositeCommand("modifyKeyAction", command, getUIRefreshCommand()); //$NON-NLS-1$
            }
        };
    }
    
    /**
     * Derives widget state from the current selections and isReadOnly: name text, selector and key
     * delete need a selected key, add field needs a selected key, and field edit and delete need
     * both a selected key and a selected field. It then re-checks the first selected non-unique
     * key's name against the text and refreshes both tables.
     */
    private void refreshUI() {
        boolean keySelected = isKeySelected() && !isReadOnly;
        boolean fieldSelected = isFieldSelected() && !isReadOnly;

        comboSelector.setEnabled(keySelected);
        txtKeyName.setEnabled(keySelected);
        
        btnDeleteKey.setEnabled(keySelected);

        btnAddField.setEnabled(keySelected);

        btnDeleteField.setEnabled(fieldSelected && keySelected);
        btnEditField.setEnabled(fieldSelected && keySelected);
        // The icon is reset first so no stale message remains when no key, or a unique key, is
        // selected.
        lblKeyNameErrIndicator.setVisible(false);
        lblKeyNameErrIndicator.setToolTipText("");
        EntityKeyDefinition[] selectedKeys = getSelectedKeys();
        if (selectedKeys.length > 0) {
            boolean isUnique = selectedKeys[0].isUnique;
            if (!isUnique) {
                // Validates the text as a rename of the selected key; right after a successful
                // rename the two names are equal, so only the empty and duplicate checks can fail.
                String errMsg = isKeyNameValid(selectedKeys[0].keyName, isUnique, txtKeyName.getText().trim());
                lblKeyNameErrIndicator.setVisible(errMsg != null);
                lblKeyNameErrIndicator.setToolTipText(errMsg == null ? "" : errMsg);
            }
        }

        tvKeys.refresh();
        tvFields.refresh();
    }      
    
    private boolean isFieldSelected() {
        return !tvFields.getSelection().isEmpty();
    }
    
    private boolean isKeySelected() {
        return !tvKeys.getSelection().isEmpty();
    }    
    
    /**
     * Returns the selected keys in selection order, or an empty array when nothing is selected, so
     * callers can test length instead of null.
     */
    private EntityKeyDefinition[] getSelectedKeys() {
        if (!isKeySelected()) {
            return new EntityKeyDefinition[0];
        }
        List<EntityKeyDefinition> results = new ArrayList<EntityKeyDefinition>();
        for (Object eachSelectedObj : ((IStructuredSelection) tvKeys.getSelection()).toArray()) {
            results.add((EntityKeyDefinition) eachSelectedObj);
        }

        return results.toArray(new EntityKeyDefinition[0]);
    }    
    
    /**
     * Returns null for a valid name, otherwise the message to show; the declaration's name is the
     * entity name that unique keys must match.
     */
    private String isKeyNameValid(String keyBeforeModified, boolean isUnique, String keyName) {
        return new EditKeyNameValidator(xsdDeclaration.getName(), isUnique, keyBeforeModified).isValid(keyName);
    }    
       
    /**
     * Only changes to the model name feature are passed on to notifyChanged.
     */
    @Override
    public boolean canAdaptFeatureChange(EStructuralFeature feature) {
        if (feature.equals(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME)) { 
            return true;
        }
        return false;
    }
    
    /**
     * When the name feature changes, the key whose name equals the old value is renamed to the new
     * value through doModifyKey; if no key has the old name, nothing changes.
     */
    @Override
    public void notifyChanged(EStructuralFeature feature, Object oldValue, Object newValue) {
        if (feature.equals(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME)) { 
            EntityKeyDefinition keyDef = getKeyDefinition(oldValue.toString());
            if (keyDef != null) {
                doModifyKey(keyDef, newValue.toString());
            }
        }
    }
    
    /**
     * Linear search returning the first key whose name matches exactly, or null when none does.
     */
    private EntityKeyDefinition getKeyDefinition(String key) {
        for (EntityKeyDefinition keyDef : keyDefinitions) {
            if (keyDef.keyName.equals(key)) {
                return keyDef;
            }
        }
        return null;
    }    
    
    /**
     * The object is stored by the super call before initUI reads it back with getEObject.
     */
    @Override
    public void setEObject(EObject eObject) {
        super.setEObject(eObject);
        initUI();
    }
    
    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        this.part = part;
        super.setInput(part, selection);
    }
    
    /**
     * Loads the entity's XSD declaration, rebuilds the key mirrors, sets them as the key table
     * input and applies button state. Needs the widgets from createUIControls.
     */
    private void initUI() {
        Entity entity = (Entity) getEObject();
        xsdDeclaration = (XSDElementDeclaration) entity.getXsdElement();
        createKeyDefinitions();
        tvKeys.setInput(keyDefinitions);
        refreshUI();
    }    
    
    /**
     * Rebuilds the mirrors in constraint order; clear keeps the same list object that tvKeys uses
     * as input.
     */
    private void createKeyDefinitions() {
        keyDefinitions.clear();
        EList<XSDIdentityConstraintDefinition> identityConstraintDefinitions = xsdDeclaration
                .getIdentityConstraintDefinitions();
        for (int index = 0; index < identityConstraintDefinitions.size(); index++) {
            XSDIdentityConstraintDefinition xsdPK = identityConstraintDefinitions.get(index);
            EntityKeyDefinition keyDef = createDefinition(xsdPK);
            keyDefinitions.add(keyDef);
        }
    }
    
    /**
     * Copies the constraint's name, selector path and field paths into a new mirror. The field
     * list is a fresh ArrayList, so editing it does not touch the XSD fields; that is why every
     * edit updates both. isUnique is true only for the unique category, so key and keyref
     * constraints both count as non-unique.
     */
    private EntityKeyDefinition createDefinition(XSDIdentityConstraintDefinition xsdPK) {
        String name = xsdPK.getName();
        XSDXPathDefinition selector = xsdPK.getSelector();
        List<String> fieldL = new ArrayList<String>();
        EList<XSDXPathDefinition> fields = xsdPK.getFields();
        for (XSDXPathDefinition field : fields) {
            String value = field.getValue();
            fieldL.add(value);
        }
        boolean isUnique = XSDIdentityConstraintCategory.UNIQUE_LITERAL.equals(xsdPK.getIdentityConstraintCategory());
        EntityKeyDefinition keyDef = new EntityKeyDefinition(name, selector.getValue(), isUnique, fieldL, xsdPK);
        return keyDef;
    }
    
    /**
     * Stores the domain that all commands built here will run in.
     */
    @Override
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
        this.editingDomain = editingDomain;        
    }
    
    /**
     * Checks a name and category for a key about to be added to the given declaration.
     */
    class NewKeyValidator {
        private XSDElementDeclaration entity;

        public NewKeyValidator(XSDElementDeclaration entity) {
            this.entity = entity;
        }

        /**
         * Rejects a blank name. It then walks the existing constraints in order and returns the
         * first problem found: a requested unique constraint when one unique already exists, or an
         * existing constraint with the same name. Example: existing PK (key) and U (unique) with
         * new unique X; PK passes both checks, then U fails the unique rule. Returns null when
         * nothing fails.
         */
        public String isValid(String keyName, XSDIdentityConstraintCategory type) {
            if (keyName == null || "".equals(keyName.trim())) {
                return Messages.EntityKeySectionBlock_KeyNameCannotEmpty;
            }
            EList<XSDIdentityConstraintDefinition> identityConstraintDefinitions = entity.getIdentityConstraintDefinitions();
            for (XSDIdentityConstraintDefinition xsdICDef : identityConstraintDefinitions) {
                if (type.equals(XSDIdentityConstraintCategory.UNIQUE_LITERAL)
                        && xsdICDef.getIdentityConstraintCategory().equals(XSDIdentityConstraintCategory.UNIQUE_LITERAL)) {
                    return Messages.EntityKeySectionBlock_ElementAlreadyHasUniqueKey;
                }
                if (xsdICDef.getName().equals(keyName)) {
                    return Messages.bind(Messages.EntityKeySectionBlock_keyAlreadyExist, keyName);
                }
            }

            return null;
        }
    }    
    
    /**
     * Mirror of one identity constraint. fields holds the field path values in the same order as
     * the constraint's XSD fields, and xsdICDef is the backing constraint that every edit updates
     * alongside this object.
     */
    class EntityKeyDefinition {
        String keyName;

        String selector;

        boolean isUnique;

        List<String> fields;

        XSDIdentityConstraintDefinition xsdICDef;
        
        public EntityKeyDefinition(String keyName, String selector, boolean isUnique, List<String> fields,
                XSDIdentityConstraintDefinition xsdICDef) {
            this.keyName = keyName;
            this.selector = selector;
            this.isUnique = isUnique;
            this.fields = fields;
            this.xsdICDef = xsdICDef;
        }
    }    
    
    /**
     * Shows each key by its name, with the KEYS icon for unique constraints and the PRIMARYKEY
     * icon for all others.
     */
    class KeyLabelProvider extends LabelProvider {

        @Override
        public String getText(Object element) {            
            if (element instanceof EntityKeyDefinition) {
                EntityKeyDefinition xsdDef = (EntityKeyDefinition) element;
                return xsdDef.keyName;
            }
            return super.getText(element);
        }   
        
        @Override
        public Image getImage(Object element) {
            if (element instanceof EntityKeyDefinition) {
                EntityKeyDefinition xsdDef = (EntityKeyDefinition) element;
                if (xsdDef.isUnique) {
                    return ImageCache.getCreatedImage(EImage.KEYS.getPath());
                } else {
                    return ImageCache.getCreatedImage(EImage.PRIMARYKEY.getPath());
                }
                
            }
            return null;

        }          
    }
    
    /**
     * Takes its text from DefaultERModelProvider and shows the same field icon on every row.
     */
    class FieldLabelProvider extends DefaultERModelProvider{   
        
        public Image getImage(Object element) {
            return ImageCache.getCreatedImage(EImage.FIELD.getPath());
        }
    }    
       
    /**
     * Checks a new name for an existing key: blank names are rejected, a unique key must be named
     * exactly as the entity, and the name may not equal any other key in the table.
     */
    class EditKeyNameValidator {
        private String entity;

        private boolean isUnique;

        private String originalKey;

        public EditKeyNameValidator(String entity, boolean isUnique, String keyBeforeEdit) {
            this.entity = entity;
            this.isUnique = isUnique;
            this.originalKey = keyBeforeEdit;
        }

        @SuppressWarnings("unchecked")
        public String isValid(String newText) {
            if (newText == null || "".equals(newText.trim())) {//$NON-NLS-1$
                return Messages.EntityKeySectionBlock_KeyNameCannotEmpty;
            }
            if (isUnique && !entity.equals(newText)) {
                return Messages.EntityKeySectionBlock_UniqueKeyMustEqualEntityName;
            }
            // The input is the keyDefinitions list set by initUI.
            List<EntityKeyDefinition> input = (List<EntityKeyDefinition>) tvKeys.getInput();
            // The key being renamed is located by its name before the edit. If no key has that
            // name, getKeyDefinition returns null, indexOf gives -1 and every key is compared.
            int index = input.indexOf(getKeyDefinition(originalKey));
            for (int i = 0; i < input.size(); i++) {
                // the key being edited is not compared with itself
                if (i == index) {
                    continue;
                }
                EntityKeyDefinition kd = input.get(i);
                // Example: with keys A and B, renaming A to B skips index 0, matches at index 1
                // and returns the duplicate message; renaming A to A only matches the skipped
                // index and returns null.
                if (kd.keyName.equals(newText)) {
                    return Messages.bind(Messages.EntityKeySectionBlock_keyAlreadyExist, newText);
                }

            }

            return null;
        }
    }   
    
    /**
     * Applies the read-only flag to the key buttons and the name text. Enablement that depends on
     * a selection is set separately by refreshUI and the selection listeners.
     */
    @Override
    public void updateReadOnlyStatus() {
        btnAddKey.setEnabled(!isReadOnly);
        btnDeleteKey.setEnabled(!isReadOnly);
        txtKeyName.setEditable(!isReadOnly);
    }
    
}
