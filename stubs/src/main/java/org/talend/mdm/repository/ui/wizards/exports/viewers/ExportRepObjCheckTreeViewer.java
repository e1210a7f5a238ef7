// Stand-in for the community repository's export tree: one folder per server-object type (the ExAdapter may add
// types), the type's objects below it, checkboxes, and the ExAdapter's buttons beside the tree.
package org.talend.mdm.repository.ui.wizards.exports.viewers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ItemState;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.models.FolderRepositoryObject;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

import com.amalto.workbench.exadapter.ExAdapterManager;

public class ExportRepObjCheckTreeViewer {

    private final Map<ERepositoryObjectType, FolderRepositoryObject> folders = new LinkedHashMap<ERepositoryObjectType, FolderRepositoryObject>();

    private final IExportRepObjCheckTreeViewerExAdapter exAdapter;

    private CheckboxTreeViewer viewer;

    public ExportRepObjCheckTreeViewer() {
        for (ERepositoryObjectType type : IServerObjectRepositoryType.ALL_TYPES) {
            Property property = new Property();
            property.setId(type.getFolder());
            property.setLabel(type.getType());
            Item item = new Item();
            item.setState(new ItemState());
            item.getState().setPath(""); //$NON-NLS-1$
            property.setItem(item);
            folders.put(type, new FolderRepositoryObject(property, type));
        }
        exAdapter = ExAdapterManager.getAdapter(this, IExportRepObjCheckTreeViewerExAdapter.class);
    }

    /** The folder node of the type. */
    public IRepositoryViewObject getViewObjectByType(ERepositoryObjectType type) {
        return folders.get(type);
    }

    /** The type folders shown: data models, views and processes, then what the ExAdapter adds. */
    public List<IRepositoryViewObject> getSortedViewObjects() {
        List<IRepositoryViewObject> sorted = new ArrayList<IRepositoryViewObject>();
        sorted.add(getViewObjectByType(IServerObjectRepositoryType.TYPE_DATAMODEL));
        sorted.add(getViewObjectByType(IServerObjectRepositoryType.TYPE_VIEW));
        sorted.add(getViewObjectByType(IServerObjectRepositoryType.TYPE_TRANSFORMERV2));
        if (exAdapter != null) {
            exAdapter.addSortedViewObjects(sorted);
        }
        return sorted;
    }

    public Composite createContents(Composite parent) {
        Composite itemComposite = new Composite(parent, SWT.NONE);
        itemComposite.setLayout(new GridLayout(2, false));
        viewer = new CheckboxTreeViewer(itemComposite, SWT.BORDER);
        viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        viewer.setContentProvider(new ITreeContentProvider() {

            public Object[] getElements(Object input) {
                return ((List<?>) input).toArray();
            }

            public Object[] getChildren(Object parentElement) {
                if (parentElement instanceof FolderRepositoryObject) {
                    return RepositoryResourceUtil.findAllViewObjects(((FolderRepositoryObject) parentElement)
                            .getRepositoryObjectType()).toArray();
                }
                return new Object[0];
            }

            public Object getParent(Object element) {
                return null;
            }

            public boolean hasChildren(Object element) {
                return getChildren(element).length > 0;
            }
        });
        viewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                return ((IRepositoryViewObject) element).getLabel();
            }
        });
        viewer.setInput(getSortedViewObjects());
        viewer.expandAll();
        if (exAdapter != null) {
            Composite buttons = new Composite(itemComposite, SWT.NONE);
            buttons.setLayout(new GridLayout());
            exAdapter.createSelectionButton(buttons);
            exAdapter.createOtherControl(itemComposite);
            exAdapter.updateCountStatus();
        }
        return itemComposite;
    }

    public StructuredViewer getViewer() {
        return viewer;
    }
}
