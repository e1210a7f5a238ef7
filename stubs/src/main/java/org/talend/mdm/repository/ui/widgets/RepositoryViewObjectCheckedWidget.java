// Stand-in for the community repository's widget of checked repository objects (deploy/export dialogs): a checkbox
// list of objects; its ExAdapter adds the severity counts of the checked ones.
package org.talend.mdm.repository.ui.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.talend.core.model.repository.IRepositoryViewObject;

import com.amalto.workbench.exadapter.ExAdapterManager;

public class RepositoryViewObjectCheckedWidget extends Composite {

    private final IRepositoryViewObjectCheckedWidgetExAdapter exAdapter;

    private final CheckboxTableViewer viewer;

    public RepositoryViewObjectCheckedWidget(Composite parent, List<IRepositoryViewObject> input) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        exAdapter = ExAdapterManager.getAdapter(this, IRepositoryViewObjectCheckedWidgetExAdapter.class);
        viewer = CheckboxTableViewer.newCheckList(this, SWT.BORDER);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                return ((IRepositoryViewObject) element).getLabel();
            }
        });
        viewer.setInput(input);
        viewer.addCheckStateListener(event -> updateSeverityCount());
        if (exAdapter != null) {
            exAdapter.initSeverityControl(this);
        }
    }

    public void setCheckedViewObjects(List<IRepositoryViewObject> viewObjs) {
        viewer.setCheckedElements(viewObjs.toArray());
        updateSeverityCount();
    }

    public List<IRepositoryViewObject> getSelectededViewObjs() {
        List<IRepositoryViewObject> result = new ArrayList<IRepositoryViewObject>();
        for (Object checked : viewer.getCheckedElements()) {
            result.add((IRepositoryViewObject) checked);
        }
        return result;
    }

    private void updateSeverityCount() {
        if (exAdapter != null) {
            exAdapter.updateSeverityCount(getSelectededViewObjs());
        }
    }
}
