/*
 * Shows every workflow from an external holder in a two-column tree (Name, Version) sorted by
 * WorkflowInfoSorter. The viewer's input is the workflowInfos list, which refresh clears and
 * refills from the holder and then redraws. refresh runs only once, at the end of the constructor,
 * so later changes in the holder are not shown. getSelectedWorkflowInfo returns the first selected
 * row, or null.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui;

import com.amalto.workbench.providers.ListContentProvider;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.WorkflowInfoLabelProvider;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider.WorkflowInfoSorter;

public class WorkflowInfoComposite extends Composite {

    private TreeViewer tvWorkflowInfos;

    private ExternalInfoHolder<WorkflowInfo[]> allWorkflowInfoHolder;

    /**
     * This list object stays the viewer input for the composite's lifetime; refresh changes its
     * contents in place rather than replacing it.
     */
    private List<WorkflowInfo> workflowInfos = new ArrayList<WorkflowInfo>();

    public WorkflowInfoComposite(Composite parent, int style, ExternalInfoHolder<WorkflowInfo[]> allWorkflowInfoHolder) {
        super(parent, style);
        this.setLayout(new FillLayout());

        this.allWorkflowInfoHolder = allWorkflowInfoHolder;

        tvWorkflowInfos = new TreeViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
        tvWorkflowInfos.setContentProvider(new ListContentProvider());
        tvWorkflowInfos.setLabelProvider(new WorkflowInfoLabelProvider());
        tvWorkflowInfos.setSorter(new WorkflowInfoSorter());
        // The input is still empty at this point; rows appear only after refresh runs below.
        tvWorkflowInfos.setInput(workflowInfos);

        Tree tree = tvWorkflowInfos.getTree();
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);

        TreeColumn newColumnTreeColumn = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn.setWidth(168);
        newColumnTreeColumn.setText("Name"); //$NON-NLS-1$

        TreeColumn newColumnTreeColumn_1 = new TreeColumn(tree, SWT.NONE);
        newColumnTreeColumn_1.setWidth(100);
        newColumnTreeColumn_1.setText("Version"); //$NON-NLS-1$

        refresh();
    }

    private void refresh() {
        workflowInfos.clear();

        // The holder must return a non-null array, because the enhanced for loop throws on null.
        for (WorkflowInfo eachWorkflowInfo : allWorkflowInfoHolder.getExternalInfo()) {
            workflowInfos.add(eachWorkflowInfo);
        }

        // Needed because the list was changed behind the viewer's back.
        tvWorkflowInfos.refresh();
    }

    /**
     * Get selected workflowInfo.
     * 
     * @return null if no selected workflow info.
     */
    public WorkflowInfo getSelectedWorkflowInfo() {
        // The tree is created without SWT.MULTI, so at most one row is selected and the first
        // element is that row.
        if ((tvWorkflowInfos.getSelection() instanceof IStructuredSelection)
                && !((IStructuredSelection) tvWorkflowInfos.getSelection()).isEmpty()) {
            return (WorkflowInfo) ((IStructuredSelection) tvWorkflowInfos.getSelection()).getFirstElement();
        }

        return null;
    }
}
