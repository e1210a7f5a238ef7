/*
 * Editor page that lets the user pick one process from a sorted list and stores the choice as the
 * one-line expression "process=<name>" in the shared content. Selecting a row writes that
 * expression, marks the name in the label provider and notifies listeners. refresh goes the other
 * way: it parses the name from the content's first line and selects it. The list is filled from
 * the external info holder with the id "all process names", both when that holder is set and on
 * reloadExternalInfo.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages;

import com.amalto.workbench.providers.ListContentProvider;
import com.amalto.workbench.providers.ListStringSorter;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPageSaveException;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.ProcessLabelProvider;

public class CallProcessSheetPage extends ExtensibleContentEditorPage {

    private TreeViewer tvProcesses;

    /**
     * This is the viewer's input; it is cleared and refilled in place, so the viewer never needs a
     * new input.
     */
    private List<String> allProcessNames = new ArrayList<String>();

    private ExternalInfoHolder<?> allProcessNamesHolder;

    private ProcessLabelProvider processLabelProvider;

    /**
     * Written to the content whenever no process is selected.
     */
    private static final String DEFAULTEXPRESSION = "process=?";

    public CallProcessSheetPage(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());

        tvProcesses = new TreeViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
        Tree tree = tvProcesses.getTree();
        tree.setLinesVisible(true);
        tvProcesses.setContentProvider(new ListContentProvider());
        processLabelProvider = new ProcessLabelProvider();
        tvProcesses.setLabelProvider(processLabelProvider);
        tvProcesses.setSorter(new ListStringSorter());
        tvProcesses.setInput(this.allProcessNames);
        initUIListener();
    }

    private void initUIListener() {
        tvProcesses.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                // The content is updated before the label provider, so
                // extractProcessNameFromContent reads the expression just written; for example,
                // selecting Foo writes "process=Foo" and then marks "Foo".
                getContent().setContent(getCurrentContent());
                processLabelProvider.setNewSelectedProcessName(extractProcessNameFromContent());
                tvProcesses.refresh();
                notifyOnXMLDocumentChanged();
            }
        });
    }

    @Override
    public void reloadExternalInfo() {
        refreshPrcocessTable();
    }

    @Override
    public void setExternalInfoHolder(ExternalInfoHolder<?> externalInfoHolder) {
        if (externalInfoHolder != null && "all process names".equals(externalInfoHolder.getId())) {
            this.allProcessNamesHolder = externalInfoHolder;
            refreshPrcocessTable();
        }
    }

    private void refreshPrcocessTable() {
        if (this.allProcessNamesHolder == null) {
            return;
        }
        this.allProcessNames.clear();
        // The holder's info must be an array of String, or this cast throws.
        String[] externalInfo = (String[]) allProcessNamesHolder.getExternalInfo();
        for (String eachProcessName : externalInfo) {
            this.allProcessNames.add(eachProcessName);
        }
        tvProcesses.refresh();
    }

    @Override
    public void refresh() {
        // Returns early when the content already equals the expression for the current selection.
        // Otherwise the name parsed from the content is selected, and if the selection changes,
        // the listener above rewrites the content from it. A name that is not in the list cannot
        // be selected.
        if (getCurrentContent().equals(getContent().getContent())) {
            return;
        }
        this.tvProcesses.setSelection(new StructuredSelection(extractProcessNameFromContent()));
        this.tvProcesses.refresh();
    }

    /**
     * Returns the first non-empty piece of the first content line, trimmed, after splitting on
     * "process =" with any surrounding spaces. For example, " process = Foo " splits into "" and
     * "Foo " and gives "Foo". A line without the keyword, such as "Foo", is returned whole, and
     * empty content or a read error gives "".
     */
    private String extractProcessNameFromContent() {
        String content = getContent().getContent();
        StringReader reader = new StringReader(content);
        BufferedReader bufferReader = new BufferedReader(reader);
        try {
            String firstLine = bufferReader.readLine();
            if (firstLine == null) {
                return "";
            }
            for (String eachProcessName : firstLine.split("\\s*process\\s*=\\s*")) {
                if ("".equals(eachProcessName)) {
                    continue;
                }
                return eachProcessName.trim();
            }
            return "";
        } catch (Exception e) {
            // do nothing
            return "";
        } finally {
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
                if (reader != null) {
                    bufferReader.close();
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public void saveContentFromUI() throws ExtensibleContentEditorPageSaveException {
        this.getContent().setContent(getCurrentContent());
    }

    private String getSelectedProcessName() {
        if (this.tvProcesses.getSelection() == null || this.tvProcesses.getSelection().isEmpty()) {
            return "";
        }
        // Only the first selected element counts, and its toString is taken as the process name.
        Object selectedObj = ((IStructuredSelection) tvProcesses.getSelection()).getFirstElement();
        if (selectedObj == null) {
            return "";
        }
        return selectedObj.toString();
    }

    private String getCurrentContent() {
        String selectedProcessName = this.getSelectedProcessName();
        if ("".equals(selectedProcessName)) {
            return DEFAULTEXPRESSION;
        }
        return "process=" + selectedProcessName;
    }

}
