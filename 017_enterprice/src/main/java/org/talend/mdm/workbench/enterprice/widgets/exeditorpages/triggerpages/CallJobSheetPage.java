/*
 * Editor page for a trigger that calls a job: the user types or builds a job URL and edits a table
 * of name/value context parameters, and both are held in a TriggerCallJobPageContent object. Edits
 * go from the widgets into that object: the URL through a modify listener, and the parameters
 * through the cell modifier and the add and remove buttons. After a parameter change the object is
 * serialized back to XML into the shared content and change listeners are notified. The reverse
 * path, doRefreshByPageContentObject, copies the object's URL and parameter list back into the
 * widgets. External info holders supplied by id feed the URL helper dialog and the parameter cell
 * modifier.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages;

import com.amalto.workbench.detailtabs.sections.util.MDMRepositoryViewExtensionService;
import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;
import com.amalto.workbench.providers.ListContentProvider;
import com.amalto.workbench.utils.JobInfo;
import com.amalto.workbench.webservices.WSMDMConfig;
import com.amalto.workbench.widgets.celleditor.EditableComboBoxCellEditor;
import com.amalto.workbench.widgets.xmleditor.ExtensibleXMLContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.ExtensiblePageContentTextModifyListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.workbench.enterprice.i18n.Messages;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages.pagecontent.TriggerCallJobPageContent;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.CallJobContextParameterCellModifier;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.CallJobContextParameterLabelProvider;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui.CreateJobExePathDialog;

/**
 * The unchecked suppression covers the casts of ExternalInfoHolder<?> in setExternalInfoHolder,
 * where the generic type is only inferred from the holder id.
 */
@SuppressWarnings("unchecked")
public class CallJobSheetPage extends ExtensibleXMLContentEditorPage<TriggerCallJobPageContent> {

    private TreeViewer tvContextParameters;

    private Text txtUrl;

    private Button btnOpenURLHelperDialog;

    private Button btnAddContextPara;

    private Button btnRemoveContextPara;

    /**
     * Set by setExternalInfoHolder for the id "all job infos"; it stays null until then and is
     * handed as is to the URL helper dialog.
     */
    private ExternalInfoHolder<JobInfo[]> allJobInfosHolder;

    /**
     * Set by setExternalInfoHolder for the id "mdm server info"; it stays null until then and is
     * handed as is to the URL helper dialog.
     */
    private ExternalInfoHolder<WSMDMConfig> mdmServerInfoHolder;

    /**
     * Writes Name and Value cell edits straight into the page content object, and is also given
     * the "all calljob vars" holder.
     */
    private CallJobContextParameterCellModifier paraValueCellModifier;

    public CallJobSheetPage(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        Color backColor = getDisplay().getSystemColor(SWT.COLOR_WHITE);
        // The content sits in a scrolled composite with only horizontal expansion enabled, so its
        // height comes from the explicit setSize at the end of the constructor.
        ScrolledComposite scrolledComposite = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setExpandHorizontal(true);
        Composite composite = new Composite(scrolledComposite, SWT.NONE);
        composite.setBackground(backColor);
        composite.setLocation(0, 0);
        GridLayout gridLayout = new GridLayout();
        // The four columns hold, in order, the URL label, the URL text, the helper button and the
        // Open Job button; the parameter group below spans all four.
        gridLayout.numColumns = 4;
        composite.setLayout(gridLayout);

        // url define
        Label urlLabel = new Label(composite, SWT.NONE);
        urlLabel.setText(Messages.Url);
        urlLabel.setBackground(backColor);
        txtUrl = new Text(composite, SWT.BORDER);
        txtUrl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        btnOpenURLHelperDialog = new Button(composite, SWT.NONE);
        btnOpenURLHelperDialog.setImage(ImageCache.getCreatedImage(EImage.DOTS_BUTTON.getPath()));

        Button openJobBun = new Button(composite, SWT.NONE);
        openJobBun.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // An unrecognised URL makes getJobName return null, which shows an error instead
                // of opening a job.
                String jobName = getJobName(txtUrl.getText());
                if (jobName == null) {
                    MessageDialog.openError(getShell(), Messages.OpenJob, Messages.CannotResolveUrl);
                } else {
                    MDMRepositoryViewExtensionService.getRepositoryViewService().openJob(jobName);
                }
            }
        });
        openJobBun.setText(Messages.OpenJob);

        // context parameter
        Group contextParametersGroup = new Group(composite, SWT.NONE);
        GridData gdContextParameters = new GridData(SWT.FILL, SWT.FILL, true, true);
        gdContextParameters.horizontalSpan = 4;
        contextParametersGroup.setLayoutData(gdContextParameters);
        GridLayout gridLayout_2 = new GridLayout();
        gridLayout_2.numColumns = 2;
        contextParametersGroup.setLayout(gridLayout_2);
        contextParametersGroup.setText(Messages.ContextParam);
        contextParametersGroup.setBackground(backColor);

        tvContextParameters = new TreeViewer(contextParametersGroup, SWT.BORDER | SWT.FULL_SELECTION);
        Tree tree = tvContextParameters.getTree();
        // The tree spans both group columns, so the add and remove buttons sit side by side
        // beneath it.
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        tvContextParameters.setContentProvider(new ListContentProvider());
        tvContextParameters.setLabelProvider(new CallJobContextParameterLabelProvider());

        // The modifier receives the content object current at construction, together with the
        // viewer it refreshes after writing cell edits.
        paraValueCellModifier = new CallJobContextParameterCellModifier(this, getPageContentObject(), tvContextParameters);
        tvContextParameters.setCellModifier(paraValueCellModifier);
        // Column properties and the cell editors set next are matched by index: the first column
        // gets a plain text editor, and the second gets an editable combo that starts with no
        // items.
        tvContextParameters.setColumnProperties(CallJobContextParameterCellModifier.COLPROPERTIES);

        // cell TextCellEditor
        tvContextParameters.setCellEditors(new CellEditor[] { new TextCellEditor(tvContextParameters.getTree()),
                new EditableComboBoxCellEditor(tvContextParameters.getTree(), new String[0]) });
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);

        TreeColumn newColumnTreeColumn = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn.setWidth(100);
        newColumnTreeColumn.setText(Messages.Name);

        TreeColumn newColumnTreeColumn_1 = new TreeColumn(tree, SWT.NONE);

        btnAddContextPara = new Button(contextParametersGroup, SWT.NONE);
        btnAddContextPara.setImage(ImageCache.getCreatedImage(EImage.ADD_OBJ.getPath()));
        btnAddContextPara.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, false));

        btnRemoveContextPara = new Button(contextParametersGroup, SWT.NONE);
        btnRemoveContextPara.setImage(ImageCache.getCreatedImage(EImage.DELETE_OBJ.getPath()));

        newColumnTreeColumn_1.setWidth(200);
        newColumnTreeColumn_1.setText(Messages.Value);
        // -1 is SWT.DEFAULT, so this is the preferred size of every child created above, plus 50
        // pixels of height. It must stay after the last widget is created.
        Point size = composite.computeSize(-1, -1);
        size.y += 50;
        composite.setSize(size);
        scrolledComposite.setContent(composite);
        // Listeners are attached only after every widget field above has been assigned, because
        // they all reference those fields.
        initUIListener();
    }

    protected String getJobName(String text) {
        Pattern p = Pattern.compile("http[s]?://(.*)/services/(.*+)");
        Matcher matcher = p.matcher(text);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        p = Pattern.compile("ltj://(.*)/(.*+)");
        matcher = p.matcher(text);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }

    private void initUIListener() {
        // Every text change is passed to the content object's setUrl, so programmatic setText
        // calls from the helper dialog and doRefreshByPageContentObject also store the URL.
        this.txtUrl.addModifyListener(new ExtensiblePageContentTextModifyListener(this, this.txtUrl, this
                .getPageContentObject(), "setUrl"));
        initUIListenerForBtnAddContextPara();
        initUIListenerForBtnRemoveContextPara();
        initUIListenerForBtnOpenJobUrlHelper();
    }

    private void initUIListenerForBtnAddContextPara() {
        this.btnAddContextPara.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // A "?"/"?" placeholder row is added for editing in place. The model changes
                // first, then the tree is redrawn, then the whole object is reserialized into the
                // content before listeners are told.
                getPageContentObject().addContextParameter("?", "?");

                tvContextParameters.refresh();

                getContent().setContent(
                        CallJobSheetPage.this.getPageContentObject().toXMLExpression());
                notifyOnXMLDocumentChanged();
            }
        });
    }

    private void initUIListenerForBtnRemoveContextPara() {
        this.btnRemoveContextPara.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // Nothing happens unless at least one row is selected; every selected row is
                // removed before a single refresh and reserialization.
                if (!(tvContextParameters.getSelection() instanceof IStructuredSelection)) {
                    return;
                }
                if (((IStructuredSelection) tvContextParameters.getSelection()).isEmpty()) {
                    return;
                }
                Object[] os = ((IStructuredSelection) tvContextParameters.getSelection()).toArray();
                for (Object eachSelectedObj : os) {
                    getPageContentObject().removeContextParameter(eachSelectedObj);
                }

                tvContextParameters.refresh();

                getContent().setContent(
                        CallJobSheetPage.this.getPageContentObject().toXMLExpression());
                notifyOnXMLDocumentChanged();
            }
        });
    }

    private void initUIListenerForBtnOpenJobUrlHelper() {
        this.btnOpenURLHelperDialog.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The holders are passed as they are, so they are still null if the matching ids
                // were never supplied.
                CreateJobExePathDialog dialog = new CreateJobExePathDialog(getShell(), allJobInfosHolder, mdmServerInfoHolder);
                if (dialog.open() != Window.OK) {
                    return;
                }
                // Only an OK result changes the URL; setting the text fires the modify listener,
                // which stores the URL in the content object.
                txtUrl.setText(dialog.getJobExePath());
            }
        });

    }

    /**
     * Supplies the content object that this page edits and serializes; the cell modifier and all
     * listeners work on the object returned by getPageContentObject().
     */
    @Override
    protected TriggerCallJobPageContent initPageContentObject() {
        return new TriggerCallJobPageContent();
    }

    @Override
    protected void doRefreshByPageContentObject() {
        this.txtUrl.setText(this.getPageContentObject().getUrl());
        // The viewer input is bound once, to the object's parameter list; later calls only
        // refresh, so the viewer keeps reading the list it was first given.
        if (this.tvContextParameters.getInput() == null) {
            this.tvContextParameters.setInput(this.getPageContentObject().getContextParameters());
        }
        this.tvContextParameters.refresh();
    }

    public void reloadExternalInfo() {
    }

    public void setExternalInfoHolder(ExternalInfoHolder<?> externalInfoHolder) {

        // Holders are routed by id; a null holder or an unknown id is ignored.
        if (externalInfoHolder != null && "all job infos".equals(externalInfoHolder.getId())) {
            this.allJobInfosHolder = (ExternalInfoHolder<JobInfo[]>) externalInfoHolder;
        }

        if (externalInfoHolder != null && "mdm server info".equals(externalInfoHolder.getId())) {
            this.mdmServerInfoHolder = (ExternalInfoHolder<WSMDMConfig>) externalInfoHolder;
        }

        if (externalInfoHolder != null && "all calljob vars".equals(externalInfoHolder.getId())) {
            this.paraValueCellModifier.setCallJobVarsCandidatesHolder((ExternalInfoHolder<String[]>) externalInfoHolder);
        }
    }
}
