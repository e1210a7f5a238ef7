/*
 * Builds the editor page for an SMTP trigger: six text fields and a process tree in a scrolled
 * two-column grid, all bound to one TriggerSMTPPageContent object. Each text field gets an
 * ExtensiblePageContentTextModifyListener that is given the content object and the name of its
 * setter, plus a comma delimiter for the three address lists. Selecting a process stores it in the
 * content object, rewrites the page XML from that object and notifies listeners.
 * doRefreshByPageContentObject copies values the other way, from the content object into the
 * widgets. The process list is filled from an external info holder whose id is "all process
 * names".
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages;

import com.amalto.workbench.providers.ListContentProvider;
import com.amalto.workbench.providers.ListStringSorter;
import com.amalto.workbench.widgets.xmleditor.ExtensibleXMLContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.ExtensiblePageContentTextModifyListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages.pagecontent.TriggerSMTPPageContent;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.ProcessLabelProvider;

public class SMTPConfigPage extends ExtensibleXMLContentEditorPage<TriggerSMTPPageContent> {

    private TreeViewer tvProcesses;

    private Text txtLogFile;

    private Text txtSubject;

    private Text txtBCC;

    private Text txtCC;

    private Text txtTo;

    private Text txtFrom;
    
    /**
     * Used when joining lists for display and also handed to the To, CC and BCC listeners, so
     * changing it affects both directions.
     */
    private static final String MULTIVALUESDELIMITER = ",";
    
    private ProcessLabelProvider processLabelProvider;
    
    /**
     * Stays null until setExternalInfoHolder accepts a holder, and refreshPrcocessTable does
     * nothing while it is null.
     */
    private ExternalInfoHolder<?> allProcessNamesHolder;
    
    /**
     * This exact instance is the tree viewer's input, so it is cleared and refilled in place
     * rather than replaced. A new list would not be seen by the viewer.
     */
    private List<String> allProcessNames = new ArrayList<String>();
    
    /**
     * Creates every widget before calling initUIListeners, because the listeners reference the
     * text fields and the tree viewer.
     */
    public SMTPConfigPage(Composite parent, int style) {
        super(parent, style);
        
        this.setLayout(new FillLayout());
        
        ScrolledComposite topComp = new ScrolledComposite(this, SWT.V_SCROLL | SWT.H_SCROLL);
        // Only horizontal expansion is enabled, so the vertical scroll range comes from the size
        // given to backComp below.
        topComp.setExpandHorizontal(true);
        
        Composite backComp = new Composite(topComp, SWT.NONE);
        backComp.setLocation(0, 0);
        backComp.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        backComp.setLayout(gridLayout);
        
        Label fromLabel = new Label(backComp, SWT.NONE);
        fromLabel.setText("From");
        fromLabel.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        txtFrom = new Text(backComp, SWT.BORDER);
        txtFrom.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        Label toLabel = new Label(backComp, SWT.NONE);
        toLabel.setText("To");
        toLabel.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        txtTo = new Text(backComp, SWT.BORDER);
        txtTo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        Label ccLabel = new Label(backComp, SWT.NONE);
        ccLabel.setText("CC");
        ccLabel.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        txtCC = new Text(backComp, SWT.BORDER);
        txtCC.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        Label bccLabel = new Label(backComp, SWT.NONE);
        bccLabel.setText("BCC");
        bccLabel.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        txtBCC = new Text(backComp, SWT.BORDER);
        txtBCC.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        Label subjectLabel = new Label(backComp, SWT.NONE);
        subjectLabel.setText("Subject");
        subjectLabel.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        txtSubject = new Text(backComp, SWT.BORDER);
        txtSubject.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        Label logfileLabel = new Label(backComp, SWT.NONE);
        logfileLabel.setText("LogFile");
        logfileLabel.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        txtLogFile = new Text(backComp, SWT.BORDER);
        txtLogFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        
        Group processGroup = new Group(backComp, SWT.NONE);
        processGroup.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        // Spans both grid columns and grabs the spare space, so the tree takes whatever height is
        // left below the six rows.
        processGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        processGroup.setText("Process");
        processGroup.setLayout(new GridLayout());
        tvProcesses = new TreeViewer(processGroup, SWT.FULL_SELECTION | SWT.BORDER);
        tvProcesses.setContentProvider(new ListContentProvider());
        processLabelProvider = new ProcessLabelProvider();
        tvProcesses.setLabelProvider(processLabelProvider);
        tvProcesses.setSorter(new ListStringSorter());
        tvProcesses.setInput(allProcessNames);
        Tree tree = tvProcesses.getTree();
        tree.setLinesVisible(true);
        
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        
        // The size is computed once, after all children exist; the ScrolledComposite uses it for
        // its scroll bars.
        backComp.setSize(backComp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        topComp.setContent(backComp);
        
        initUIListeners();
    }

    private void initUIListeners() {
        // Each listener receives the object that getPageContentObject() returns at this moment.
        txtFrom.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtFrom, getPageContentObject(), "setFrom"));
        txtTo.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtTo, getPageContentObject(), "setTo", MULTIVALUESDELIMITER));
        txtCC.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtCC, getPageContentObject(), "setCC", MULTIVALUESDELIMITER));
        txtBCC.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtBCC, getPageContentObject(), "setBcc", MULTIVALUESDELIMITER));
        txtSubject.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtSubject, getPageContentObject(), "setSubject"));
        txtLogFile.addModifyListener(new ExtensiblePageContentTextModifyListener(this, txtLogFile, getPageContentObject(), "setLogfile"));
        
        // Order matters: the content object is updated first, then the label provider is told the
        // new name, and the tree is refreshed so labels redraw. The XML is regenerated from the
        // updated object only after that.
        tvProcesses.addSelectionChangedListener(new ISelectionChangedListener() {
            
            @SuppressWarnings("synthetic-access")
            public void selectionChanged(SelectionChangedEvent event) {
                String newSelectedProcess = getSelectedProcessName();
                getPageContentObject().setProcess(newSelectedProcess);
                processLabelProvider.setNewSelectedProcessName(newSelectedProcess);
                tvProcesses.refresh();
                getContent().setContent(getPageContentObject().toXMLExpression());
                notifyOnXMLDocumentChanged();
            }
        });
    }

    protected TriggerSMTPPageContent initPageContentObject() {
        return new TriggerSMTPPageContent();
    }

    /**
     * SWT fires a Modify event on Text.setText, so each assignment here also runs the listener
     * registered in initUIListeners.
     */
    protected void doRefreshByPageContentObject() {
        txtFrom.setText(getPageContentObject().getFrom());
        txtSubject.setText(getPageContentObject().getSubject());
        txtLogFile.setText(getPageContentObject().getLogfile());
        txtTo.setText(toMultiValuesExpression(getPageContentObject().getTo(), MULTIVALUESDELIMITER));
        txtCC.setText(toMultiValuesExpression(getPageContentObject().getCC(), MULTIVALUESDELIMITER));
        txtBCC.setText(toMultiValuesExpression(getPageContentObject().getBcc(), MULTIVALUESDELIMITER));
        
        // The list is refilled before selecting so the stored name can match an item. JFace
        // setSelection also fires the selection listener, which writes back the selected name, or
        // "?" when the name is not among the items.
        refreshPrcocessTable();
        tvProcesses.setSelection(new StructuredSelection(getPageContentObject().getProcess()));
    }

    /**
     * Re-reads the holder already accepted; does nothing if none has been set.
     */
    public void reloadExternalInfo() {
        refreshPrcocessTable();
    }

    public void setExternalInfoHolder(final ExternalInfoHolder<?> externalInfoHolder) {
        // Holders with any other id are ignored, so only the process-names holder is kept.
        if (externalInfoHolder == null || !"all process names".equals(externalInfoHolder.getId())) {
            return;
        }
        
        allProcessNamesHolder = externalInfoHolder;
        refreshPrcocessTable();
    }
    
    private void refreshPrcocessTable() {
        if (allProcessNamesHolder == null) {
            return;
        }
        
        allProcessNames.clear();
        // Expects the holder's info to be a String array; any other type fails this cast.
        String []processNames = (String[]) allProcessNamesHolder.getExternalInfo();
        for (String eachProcessName : processNames) {
            allProcessNames.add(eachProcessName);
        }
        tvProcesses.refresh();
    }

    /**
     * Joins the values, then strips the trailing delimiter. For example, ["a","b"] becomes "a,b,"
     * and then "a,b". For an empty list the result is "", its length 0 is below 1, and it is
     * returned unchanged.
     */
    private String toMultiValuesExpression(List<String> values, String delimiter) {
        String result = "";
        
        for (String eachValue : values) {
            result += eachValue;
            result += delimiter;
        }
        
        if (result.length() >= delimiter.length()) {
            result = result.substring(0, result.length() - delimiter.length());
        }
        
        return result;
    }
    
    /**
     * Returns "?" when nothing is selected, the same text the content object uses as its default.
     */
    private String getSelectedProcessName() {
        if (tvProcesses.getSelection() == null || tvProcesses.getSelection().isEmpty()) {
            return "?";
        }
        
        Object selectedObj = ((IStructuredSelection) tvProcesses.getSelection()).getFirstElement();
        if (selectedObj == null) {
            return "?";
        } else {
            return selectedObj.toString();
        }
    }
}
