/*
 * Extends the export wizard's checkbox tree with enterprise features. It appends three built-in
 * object types to the sorted object list. It adds two buttons that widen the current check set
 * with dependencies from a relation service looked up in the global registry. It shows a label
 * with the number of checked non-folder items. Both buttons and the tree's check listener call
 * updateCountStatus, which writes to countLabel, so createSelectionButton must run before any
 * check change or button press.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.export.views;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.core.service.IRelationService;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.models.FolderRepositoryObject;
import org.talend.mdm.repository.ui.wizards.exports.viewers.ExportRepObjCheckTreeViewer;
import org.talend.mdm.repository.ui.wizards.exports.viewers.IExportRepObjCheckTreeViewerExAdapter;

public class ExportRepObjCheckTreeViewerExAdapter extends DefaultExAdapter<ExportRepObjCheckTreeViewer> implements
        IExportRepObjCheckTreeViewerExAdapter {

    /**
     * Assigned only in createSelectionButton and written by updateCountStatus on every count
     * refresh.
     */
    private Label countLabel;

    /**
     * Adds custom form, resource and role entries in that order, after whatever the list already
     * holds.
     */
    public void addSortedViewObjects(List<IRepositoryViewObject> sortedViewObjs) {

        
        sortedViewObjs.add((getAdaptable().getViewObjectByType(IServerObjectRepositoryType.TYPE_CUSTOM_FORM)));
        sortedViewObjs.add((getAdaptable().getViewObjectByType(IServerObjectRepositoryType.TYPE_RESOURCE)));
        sortedViewObjs.add((getAdaptable().getViewObjectByType(IServerObjectRepositoryType.TYPE_ROLE)));
    }

    /**
     * Builds a set from each checked non-folder object plus its direct positive relations, so a
     * dependency shared by several objects appears once. With A checked and depending on B and C,
     * and B checked and depending on C, the result is {A, B, C}. setCheckedElements replaces the
     * whole check state, so anything not in the set becomes unchecked. With no registered service
     * nothing changes.
     */
    public void appendDependencies(Object[] checkedElements) {
        IRelationService relationService = getRelationService();
        if (relationService != null) {
            List<IRepositoryViewObject> viewObjs = filterViewObjs(checkedElements);
            Set<IRepositoryViewObject> results = new HashSet<IRepositoryViewObject>();
            for (IRepositoryViewObject viewObj : viewObjs) {

                List<IRepositoryViewObject> relations = relationService.getPositiveRelations(viewObj);
                if (relations != null) {
                    results.addAll(relations);
                }
                results.add(viewObj);
            }
            ((CheckboxTreeViewer) getAdaptable().getViewer()).setCheckedElements(results.toArray());
        }

    }

    /**
     * Works like appendDependencies but takes each object's relations from getAllPositiveRelations
     * instead of getPositiveRelations.
     */
    public void appendAllDependencies(Object[] checkedElements) {
        IRelationService relationService = getRelationService();
        if (relationService != null) {
            List<IRepositoryViewObject> viewObjs = filterViewObjs(checkedElements);
            Set<IRepositoryViewObject> results = new HashSet<IRepositoryViewObject>();
            for (IRepositoryViewObject viewObj : viewObjs) {

                Set<IRepositoryViewObject> relations = relationService.getAllPositiveRelations(viewObj);
                if (relations != null) {
                    results.addAll(relations);
                }
                results.add(viewObj);
            }
            ((CheckboxTreeViewer) getAdaptable().getViewer()).setCheckedElements(results.toArray());
        }

    }

    /**
     * Keeps repository view objects in their given order and drops folders and any other element
     * type.
     */
    private List<IRepositoryViewObject> filterViewObjs(Object[] checkedElements) {
        List<IRepositoryViewObject> viewObjs = new LinkedList<IRepositoryViewObject>();

        for (Object element : checkedElements) {
            if (element instanceof IRepositoryViewObject && !(element instanceof FolderRepositoryObject)) {
                viewObjs.add((IRepositoryViewObject) element);
            }
        }
        return viewObjs;
    }

    /**
     * May return null when no relation service is registered. Both append methods then leave the
     * tree untouched.
     */
    private IRelationService getRelationService() {
        return (IRelationService) GlobalServiceRegister.getDefault().getService(IRelationService.class);
    }

    public Composite createSelectionButton(Composite container) {
        // Keeps the button column at the left and lets it stretch vertically.
        container.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1));
        final Button dependencyBtn = new Button(container, SWT.PUSH);
        dependencyBtn.setText(MessagesE.ExportRepositoryObjectCheckTreeViewer_dependencyBunLabel);
        dependencyBtn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The check set was replaced in code, so the count is refreshed here explicitly.
                appendDependencies(((CheckboxTreeViewer) getAdaptable().getViewer()).getCheckedElements());
                updateCountStatus();
            }
        });

        final Button dependencyAllBtn = new Button(container, SWT.PUSH);
        dependencyAllBtn.setText(MessagesE.ExportRepositoryObjectCheckTreeViewerExAdapter_allDependencyBunLabel);
        dependencyAllBtn.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                appendAllDependencies(((CheckboxTreeViewer) getAdaptable().getViewer()).getCheckedElements());
                updateCountStatus();
            }
        });

        // Fills the remaining width and sits at the bottom of the container.
        countLabel = new Label(container, SWT.NONE);
        countLabel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));

        return container;
    }

    /**
     * Keeps the count label in step with check changes the user makes directly in the tree.
     */
    public void createOtherControl(Composite itemComposite) {
        final CheckboxTreeViewer viewer = (CheckboxTreeViewer) getAdaptable().getViewer();
        viewer.addCheckStateListener(new ICheckStateListener() {

            public void checkStateChanged(CheckStateChangedEvent event) {
                updateCountStatus();
            }
        });
    }

    /**
     * Counts checked elements that are not folders. A checked folder holding two checked items
     * shows 2. The number is bound into the localized label text.
     */
    public void updateCountStatus() {
        final CheckboxTreeViewer viewer = (CheckboxTreeViewer) getAdaptable().getViewer();
        Object[] checkedElements = viewer.getCheckedElements();
        int sum = 0;
        for (Object obj : checkedElements) {
            if (!(obj instanceof FolderRepositoryObject)) {
                sum++;
            }
        }
        String msg = MessagesE.bind(MessagesE.ExportRepositoryObjectCheckTreeViewerExAdapter_countLabel, sum);
        countLabel.setText(msg);

    }

}
