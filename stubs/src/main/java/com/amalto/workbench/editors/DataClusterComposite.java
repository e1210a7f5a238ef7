// Stand-in for the community studio's data container search composite: lists a container's records (entity, keys,
// container, and the columns its ExAdapter adds) from the server.
package com.amalto.workbench.editors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

import com.amalto.workbench.exadapter.ExAdapterManager;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.utils.LineItem;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.WSDataClusterPK;
import com.amalto.workbench.webservices.WSGetItemPKsByCriteria;
import com.amalto.workbench.webservices.WSItemPKsByCriteriaResponseResults;

public class DataClusterComposite extends Composite {

    private static final String[] COLUMNS = { "Entity", "Keys", "Data Container" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private final IDataClusterCompositeExAdapter exAdapter = ExAdapterManager.getAdapter(this,
            IDataClusterCompositeExAdapter.class);

    private final TreeObject model;

    private final String clusterName;

    private final TableViewer resultsViewer;

    public DataClusterComposite(Composite parent, int style, TreeObject model, String clusterName) {
        super(parent, style);
        this.model = model;
        this.clusterName = clusterName;
        setLayout(new GridLayout());
        Button search = new Button(this, SWT.PUSH);
        search.setText("Search"); //$NON-NLS-1$
        search.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                doSearch();
            }
        });
        Composite secondLine = new Composite(this, SWT.NONE);
        secondLine.setLayout(new GridLayout(9, false));
        secondLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (exAdapter != null) {
            exAdapter.createSecondPart(secondLine);
        }
        resultsViewer = new TableViewer(this, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        resultsViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        resultsViewer.getTable().setHeaderVisible(true);
        for (String name : COLUMNS) {
            TableColumn column = new TableColumn(resultsViewer.getTable(), SWT.LEFT);
            column.setText(name);
            column.setWidth(150);
        }
        resultsViewer.setContentProvider(ArrayContentProvider.getInstance());
        resultsViewer.setLabelProvider(new ResultsLabelProvider());
    }

    public TableViewer getResultsViewer() {
        return resultsViewer;
    }

    /**
     * Lists the container's records from the server, after the ExAdapter has set up its columns.
     */
    public void doSearch() {
        if (exAdapter != null) {
            exAdapter.doSearch(resultsViewer);
        }
        List<LineItem> items = new ArrayList<LineItem>();
        for (WSItemPKsByCriteriaResponseResults result : Util.getMDMService(model)
                .getItemPKsByCriteria(new WSGetItemPKsByCriteria(new WSDataClusterPK(clusterName), null, 0, -1))
                .getResults()) {
            items.add(new LineItem(result.getWsItemPK().getConceptName(),
                    result.getWsItemPK().getIds().toArray(new String[0]), result.getTaskId()));
        }
        resultsViewer.setInput(items);
        resultsViewer.refresh();
    }

    private class ResultsLabelProvider extends LabelProvider implements ITableLabelProvider {

        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        @Override
        public String getColumnText(Object element, int columnIndex) {
            LineItem item = (LineItem) element;
            switch (columnIndex) {
            case 0:
                return item.getConcept();
            case 1:
                return String.join(".", item.getIds()); //$NON-NLS-1$
            case 2:
                return clusterName;
            default:
                return item.getTaskId() == null ? "" : item.getTaskId(); //$NON-NLS-1$
            }
        }
    }
}
