/*
 * Builds the SWT form page that edits a workflow-trigger process step: the process id, version,
 * user, password and default data model fields, a built-in-variables checkbox, and a six-column
 * tree of trigger variables. Each text field and the checkbox write their value into the shared
 * page content object through a listener given a setter name. The variable buttons change that
 * content object directly, then refresh the tree, write its toXMLExpression() back into the editor
 * content and call notifyOnXMLDocumentChanged. doRefreshByPageContentObject goes the other way and
 * copies content values into the widgets. The workflow picker and the variable cell modifier
 * depend on holders handed in through setExternalInfoHolder.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages;

import com.amalto.workbench.dialogs.XpathSelectDialog;
import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;
import com.amalto.workbench.providers.ListContentProvider;
import com.amalto.workbench.widgets.celleditor.EditableComboBoxCellEditor;
import com.amalto.workbench.widgets.xmleditor.ExtensibleXMLContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.ExtensiblePageContentCheckBoxSelectListener;
import com.amalto.workbench.widgets.xmleditor.util.ExtensiblePageContentTextModifyListener;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.repository.ui.dialogs.xpath.XpathSelectDialog2;
import org.talend.mdm.workbench.enterprice.i18n.Messages;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages.pagecontent.ProcessWorkflowTriggerPageContent;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages.pagecontent.ProcessWorkflowTriggerPageContentVariable;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.ProcessWorkflowTriggerVarCellModifier;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.ProcessWorkflowTriggerVarLabelProvider;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui.SelectWorkflowInfoDialog;

/**
 * Typed on ProcessWorkflowTriggerPageContent, so every getPageContentObject() result is cast to
 * that class before its trigger-specific members are used.
 */
public class WorkflowTriggerSheetPage extends ExtensibleXMLContentEditorPage<ProcessWorkflowTriggerPageContent> {

    /**
     * Plugin name given at construction; only "workflowtrigger" and "workflow" leave the
     * built-in-variables checkbox enabled.
     */
    private String plugin;

    private Button btnSelectWorkflow;

    private Button chkUseBuiltinVars;

    private Button btnAddVariable;

    private Button btnRemoveVariable;

    private TreeViewer tvVariables;

    private Text txtDataModel;

    private Text txtProcessVersion;

    private Text txtProcessId;

    /**
     * Edits variable cells in the tree and receives the all-data-model holder from
     * setExternalInfoHolder, which checks it for null because createOtherPartControl, which
     * creates it, is overridable.
     */
    private ProcessWorkflowTriggerVarCellModifier cellModifier;

    /**
     * Set only when setExternalInfoHolder receives the holder with id "all work flow infos"; it is
     * passed unchanged to SelectWorkflowInfoDialog, so it is still null there if that holder never
     * arrived.
     */
    private ExternalInfoHolder<WorkflowInfo[]> allWorkflowInfoHolder;

    private Button btnSelPathVariable;

    private Text txtUsername;

    private Text txtPassword;

    /**
     * Widgets are all built before initUIListener runs at the end, so every listener target exists
     * when it is attached.
     */
    public WorkflowTriggerSheetPage(Composite parent, int style, String plugin) {
        super(parent, style);
        setLayout(new FillLayout());
        this.plugin = plugin;
        Color backColor = getDisplay().getSystemColor(SWT.COLOR_WHITE);

        // Only horizontal expansion is enabled, so the content keeps its packed height and a
        // vertical scroll bar appears when the page is shorter than the form.
        ScrolledComposite scrolledComposite = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setBackground(backColor);

        Composite composite = new Composite(scrolledComposite, SWT.NONE);
        composite.setLocation(0, 0);
        GridLayout gridLayout_1 = new GridLayout();
        gridLayout_1.numColumns = 2;
        composite.setLayout(gridLayout_1);
        composite.setBackground(backColor);

        Group processGroup = new Group(composite, SWT.NONE);
        GridData gd_processGroup = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        processGroup.setLayoutData(gd_processGroup);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        processGroup.setLayout(gridLayout);
        processGroup.setText(Messages.processGroup);
        processGroup.setBackground(backColor);
        Label processidLabel = new Label(processGroup, SWT.NONE);
        processidLabel.setText(Messages.processId);
        processidLabel.setBackground(backColor);
        txtProcessId = new Text(processGroup, SWT.BORDER);
        GridData gd_txtProcessId = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtProcessId.setLayoutData(gd_txtProcessId);

        Label versionLabel = new Label(processGroup, SWT.NONE);
        versionLabel.setText(Messages.processVersion);
        versionLabel.setBackground(backColor);
        txtProcessVersion = new Text(processGroup, SWT.BORDER);
        GridData gd_txtProcessVersion = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtProcessVersion.setLayoutData(gd_txtProcessVersion);

        Label usernameLabel = new Label(processGroup, SWT.NONE);
        usernameLabel.setText(Messages.WorkflowTriggerSheetPage_User);
        usernameLabel.setBackground(backColor);
        txtUsername = new Text(processGroup, SWT.BORDER);
        GridData gd_txtUsername = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtUsername.setLayoutData(gd_txtUsername);

        Label passwordLabel = new Label(processGroup, SWT.NONE);
        passwordLabel.setText(Messages.WorkflowTriggerSheetPage_Password);
        passwordLabel.setBackground(backColor);
        // SWT.PASSWORD only masks the typed characters; the plain text still goes to the page
        // content through setPassword.
        txtPassword = new Text(processGroup, SWT.BORDER | SWT.PASSWORD);
        GridData gd_txtPassword = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtPassword.setLayoutData(gd_txtPassword);

        // Spans both grid columns so the button sits on its own row under the four label and field
        // pairs.
        btnSelectWorkflow = new Button(processGroup, SWT.NONE);
        GridData gd_btnSelectWorkflow = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        btnSelectWorkflow.setLayoutData(gd_btnSelectWorkflow);
        btnSelectWorkflow.setText(Messages.selectWorkflowTLabel);

        // Placed on the outer composite rather than in the process group; its value becomes the
        // default data model that the XPath dialog uses as concept name.
        Label dataModelLabel = new Label(composite, SWT.NONE);
        dataModelLabel.setText(Messages.dataModelLabel);
        dataModelLabel.setBackground(backColor);
        txtDataModel = new Text(composite, SWT.BORDER);
        GridData gd_txtDataModel = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtDataModel.setLayoutData(gd_txtDataModel);
        txtDataModel.setToolTipText(Messages.dataModelTooltip);

        // Because this method is protected and can be overridden, doRefreshForOtherPart
        // null-checks the widgets it creates.
        createOtherPartControl(backColor, composite);
        // Layout and pack give the composite its preferred size before it becomes the scrolled
        // content, since vertical expansion is off and the scrolled composite will not size it.
        composite.layout();
        composite.pack();

        scrolledComposite.setContent(composite);
        initUIListener();
    }

    /**
     * The six tree columns, the column properties and the six-entry cell editor array must stay in
     * the same order: Name, Scope, Activity ID, Type, From Item, XPath/Value.
     */
    protected void createOtherPartControl(Color backColor, Composite parent) {
        chkUseBuiltinVars = new Button(parent, SWT.CHECK);
        GridData layoutData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        chkUseBuiltinVars.setLayoutData(layoutData);
        chkUseBuiltinVars.setText(Messages.buildInVarLabel);
        chkUseBuiltinVars.setBackground(backColor);

        Group variablesGroup = new Group(parent, SWT.NONE);
        variablesGroup.setText(Messages.varGroupLabel);
        GridData gd_variablesGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);

        variablesGroup.setLayoutData(gd_variablesGroup);
        variablesGroup.setLayout(new GridLayout());
        variablesGroup.setBackground(backColor);

        tvVariables = new TreeViewer(variablesGroup, SWT.BORDER | SWT.FULL_SELECTION);
        Tree tree = tvVariables.getTree();

        tvVariables.setContentProvider(new ListContentProvider());
        tvVariables.setLabelProvider(new ProcessWorkflowTriggerVarLabelProvider());
        tvVariables.setColumnProperties(ProcessWorkflowTriggerVarCellModifier.COLPROPERTIES);
        // the last column (XPath/Value) has no cell editor
        tvVariables.setCellEditors(new CellEditor[] { new TextCellEditor(tree),
                new EditableComboBoxCellEditor(tree, ProcessWorkflowTriggerPageContentVariable.DEFAULT_SCOPEVALUES),
                new TextCellEditor(tree),
                new EditableComboBoxCellEditor(tree, ProcessWorkflowTriggerPageContentVariable.DEFAULT_TYPEVALUES),
                new CheckboxCellEditor(tree), null });

        // The modifier is handed the same page content object and viewer, so cell edits act on the
        // list the tree shows.
        cellModifier = new ProcessWorkflowTriggerVarCellModifier(this, getPageContentObject(), tvVariables, null);
        tvVariables.setCellModifier(cellModifier);
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        GridData treeLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        // Gives the variables tree a preferred height of 100 pixels while still letting it grab
        // extra space.
        treeLayoutData.heightHint = 100;
        tree.setLayoutData(treeLayoutData);

        TreeColumn newColumnTreeColumn = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn.setWidth(100);
        newColumnTreeColumn.setText("Name"); //$NON-NLS-1$

        TreeColumn newColumnTreeColumn_1 = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn_1.setWidth(100);
        newColumnTreeColumn_1.setText("Scope"); //$NON-NLS-1$

        TreeColumn newColumnTreeColumn_2 = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn_2.setWidth(100);
        newColumnTreeColumn_2.setText("Activity ID"); //$NON-NLS-1$

        TreeColumn newColumnTreeColumn_3 = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn_3.setWidth(100);
        newColumnTreeColumn_3.setText("Type"); //$NON-NLS-1$

        TreeColumn newColumnTreeColumn_4 = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn_4.setWidth(100);
        newColumnTreeColumn_4.setText("From Item"); //$NON-NLS-1$

        TreeColumn newColumnTreeColumn_5 = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn_5.setWidth(100);
        newColumnTreeColumn_5.setText("XPath/Value"); //$NON-NLS-1$

        Composite composite_1 = new Composite(variablesGroup, SWT.NONE);
        composite_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridLayout gridLayout_2 = new GridLayout();
        gridLayout_2.marginWidth = 0;
        gridLayout_2.marginHeight = 0;
        gridLayout_2.numColumns = 3;
        composite_1.setLayout(gridLayout_2);
        composite_1.setBackground(backColor);

        btnAddVariable = new Button(composite_1, SWT.NONE);
        btnAddVariable.setImage(ImageCache.getCreatedImage(EImage.ADD_OBJ.getPath()));
        btnAddVariable.setToolTipText(Messages.Add);

        btnSelPathVariable = new Button(composite_1, SWT.NONE);
        btnSelPathVariable.setImage(ImageCache.getCreatedImage(EImage.SELECT_NEWXPATH.getPath()));
        btnSelPathVariable.setToolTipText(Messages.WorkflowTriggerSheetPage_AddMultiple);

        btnRemoveVariable = new Button(composite_1, SWT.NONE);
        btnRemoveVariable.setImage(ImageCache.getCreatedImage(EImage.DELETE_OBJ.getPath()));
        btnRemoveVariable.setToolTipText(Messages.WorkflowTriggerSheetPage_DeleteItem);

        Point size = parent.computeSize(-1, -1);
        size.y += 50;
        parent.setSize(size);

        // Listeners for this part are attached here rather than in initUIListener, so an
        // overriding createOtherPartControl must wire its own widgets.
        initUIListenerForOtherPart();
    }

    private void initUIListenerForOtherPart() {
        // The setter is named by a string, so it has to match a method on
        // ProcessWorkflowTriggerPageContent for the checkbox state to reach the content.
        chkUseBuiltinVars.addSelectionListener(new ExtensiblePageContentCheckBoxSelectListener(this, chkUseBuiltinVars,
                getPageContentObject(), "setUseBuiltInVariable"));
        initListenerForBtnAddVar();
        initListenerForBtnSelPathVar();
        initListenerForBtnRemoveVar();
    }

    private void initUIListener() {
        // Each field's setter is named by string and must match a method on the content class;
        // these listeners also fire when doRefreshByPageContentObject calls setText.
        txtUsername.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtUsername,
                getPageContentObject(), "setUsername"));
        txtPassword.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtPassword,
                getPageContentObject(), "setPassword"));
        txtProcessId.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtProcessId,
                getPageContentObject(), "setProcessId"));
        txtProcessVersion.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtProcessVersion,
                getPageContentObject(), "setProcessVersion"));
        txtDataModel.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtDataModel, getPageContentObject(),
                "setDefaultDataModel"));
        initListenerForBtnSelectWorkflow();
    }

    /**
     * The dialog returns its XPaths joined with "&"; each becomes a variable named by replacing
     * "/" with "_", with scope "process", empty activity id, type "String", from-item true and the
     * XPath as value. For example "Product/Name&Product/Price" adds Product_Name and
     * Product_Price.
     */
    private void initListenerForBtnSelPathVar() {
        btnSelPathVariable.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                tvVariables.getTree().forceFocus();
                XpathSelectDialog xpathDialog = getNewXpathDlgInstance();
                // Concept name comes from the content object, which txtDataModel's modify listener
                // keeps in step with the field.
                xpathDialog.setConceptName(getDefaultDataModel());
                xpathDialog.setBlockOnOpen(true);
                xpathDialog.open();
                // Cancelling the dialog leaves the content, tree and XML untouched.
                if (xpathDialog.getReturnCode() == Window.OK) {
                    String[] xpaths = xpathDialog.getXpath().split("&"); //$NON-NLS-1$
                    for (String xpath : xpaths) {
                        ((ProcessWorkflowTriggerPageContent) getPageContentObject()).addVariable(xpath.replace("/", "_"), //$NON-NLS-1$ //$NON-NLS-2$
                                "process", "", "String", true, xpath);
                    }
                    tvVariables.refresh();
                    // The XML text is rewritten from the content before notifying, so anything
                    // reacting to the change reads the new variables.
                    getContent().setContent(((ProcessWorkflowTriggerPageContent) getPageContentObject()).toXMLExpression());
                    notifyOnXMLDocumentChanged();
                }
            }
        });
    }

    /**
     * Returns a new dialog on each click, titled for multiple XPath selection and opened on the
     * current default data model.
     */
    protected XpathSelectDialog getNewXpathDlgInstance() {
        return new XpathSelectDialog2(getShell(), Messages.WorkflowTriggerSheetPage_SelectMultipleXPath, null, true,
                getDefaultDataModel());
    }

    /**
     * Reads the value stored in the content object rather than the text field.
     */
    private String getDefaultDataModel() {
        return ((ProcessWorkflowTriggerPageContent) getPageContentObject()).getDefaultDataModel();
    }

    /**
     * Adds a variable with the content object's default values, then selects its row so it can be
     * edited straight away.
     */
    private void initListenerForBtnAddVar() {
        btnAddVariable.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                tvVariables.getTree().forceFocus();
                ProcessWorkflowTriggerPageContentVariable addedVariable = ((ProcessWorkflowTriggerPageContent) getPageContentObject())
                        .addDefaultVariable();
                tvVariables.refresh();
                // Selection works only after the refresh, because the viewer has no item for the
                // new variable until then.
                tvVariables.setSelection(new StructuredSelection(addedVariable));
                getContent().setContent(((ProcessWorkflowTriggerPageContent) getPageContentObject()).toXMLExpression());
                notifyOnXMLDocumentChanged();
            }
        });
    }

    /**
     * When no row is selected getSelectedVar returns null, and that null is what is passed to
     * removeVariable.
     */
    private void initListenerForBtnRemoveVar() {
        btnRemoveVariable.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                ((ProcessWorkflowTriggerPageContent) getPageContentObject()).removeVariable(getSelectedVar());
                tvVariables.refresh();
                getContent().setContent(((ProcessWorkflowTriggerPageContent) getPageContentObject()).toXMLExpression());
                notifyOnXMLDocumentChanged();
            }
        });
    }

    /**
     * Cancel returns early and keeps the current values; on OK the pool name becomes the process
     * id and the version fills the version field.
     */
    private void initListenerForBtnSelectWorkflow() {
        btnSelectWorkflow.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                SelectWorkflowInfoDialog dialog = new SelectWorkflowInfoDialog(getShell(), allWorkflowInfoHolder);
                if (dialog.open() != Window.OK) {
                    return;
                }
                // the text modify listeners push these values into the page content
                txtProcessId.setText(dialog.getSelectedWorkflowInfo().getPoolName());
                txtProcessVersion.setText(dialog.getSelectedWorkflowInfo().getVersion());
            }
        });
    }

    /**
     * Supplies a new, empty content object for the page.
     */
    @Override
    protected ProcessWorkflowTriggerPageContent initPageContentObject() {
        return new ProcessWorkflowTriggerPageContent();
    }

    /**
     * Each setText fires the matching modify listener, which writes the same value back into the
     * content object.
     */
    @Override
    protected void doRefreshByPageContentObject() {
        // for bindings widgets
        txtUsername.setText(((ProcessWorkflowTriggerPageContent) getPageContentObject()).getUsername());
        txtPassword.setText(((ProcessWorkflowTriggerPageContent) getPageContentObject()).getPassword());
        txtProcessId.setText(((ProcessWorkflowTriggerPageContent) getPageContentObject()).getProcessId());
        txtProcessVersion.setText(((ProcessWorkflowTriggerPageContent) getPageContentObject()).getProcessVersion());
        txtDataModel.setText(getDefaultDataModel());

        doRefreshForOtherPart();
    }

    /**
     * Input is set only once, on the first refresh, to the content's variable list; later calls
     * just refresh so list changes show up.
     */
    protected void doRefreshForOtherPart() {
        if (chkUseBuiltinVars != null) {
            setUseBuildInVarsState();
        }
        if (tvVariables != null) {
            if (tvVariables.getInput() == null) {
                tvVariables.setInput(((ProcessWorkflowTriggerPageContent) getPageContentObject()).getVriables());
            }
            tvVariables.refresh();
        }
    }

    /**
     * For any plugin other than "workflowtrigger" or "workflow" the box is forced unchecked and
     * disabled. notifyListeners fires the selection listener, because setSelection alone sends no
     * event, so the forced or loaded value reaches the listener; for example plugin "workflow"
     * with a stored true leaves it checked and enabled.
     */
    private void setUseBuildInVarsState() {
        boolean isWorkflowTrigger = "workflowtrigger".equals(plugin) || "workflow".equals(plugin); //$NON-NLS-1$ //$NON-NLS-2$
        if (!isWorkflowTrigger) {
            chkUseBuiltinVars.setSelection(false);
        } else {
            chkUseBuiltinVars.setSelection(((ProcessWorkflowTriggerPageContent) getPageContentObject()).isUseBuiltInVariable());
        }
        chkUseBuiltinVars.notifyListeners(SWT.Selection, new Event());
        chkUseBuiltinVars.setEnabled(isWorkflowTrigger);
    }

    @Override
    public void reloadExternalInfo() {
    }

    /**
     * Holders are routed by id string: "all data model holder" feeds the cell modifier and "all
     * work flow infos" is kept for the workflow dialog; other ids and null are ignored.
     */
    public void setExternalInfoHolder(ExternalInfoHolder<?> externalInfoHolder) {
        if ((externalInfoHolder != null) && "all data model holder".equals(externalInfoHolder.getId()) //$NON-NLS-1$
                && cellModifier != null) {
            cellModifier.setAllModelInfoHolder((IAllDataModelHolder) externalInfoHolder.getExternalInfo());
        }
        if ((externalInfoHolder != null) && "all work flow infos".equals(externalInfoHolder.getId())) { //$NON-NLS-1$
            allWorkflowInfoHolder = (ExternalInfoHolder<WorkflowInfo[]>) externalInfoHolder;
        }
    }

    /**
     * Returns only the first selected variable, or null when the selection is empty or not
     * structured.
     */
    private ProcessWorkflowTriggerPageContentVariable getSelectedVar() {
        if ((tvVariables.getSelection() instanceof IStructuredSelection)
                && !((IStructuredSelection) tvVariables.getSelection()).isEmpty()) {
            return (ProcessWorkflowTriggerPageContentVariable) ((IStructuredSelection) tvVariables.getSelection())
                    .getFirstElement();
        }
        return null;
    }
}
