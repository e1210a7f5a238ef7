/*
 * Shows a modal picker for a path in the data model. createDialogArea builds a filter text, a tree
 * of the given entities with their element children, and a read-only field that shows the chosen
 * path. The shared helpers getChildElements and getPath feed both the content provider and the
 * filter. Each keystroke in the filter refreshes and expands the tree, and a row stays visible
 * when its own path, or the path of any descendant, contains the trimmed filter text. Selecting a
 * row stores its path and enables OK, which starts disabled, so callers read getSelectedXPath
 * after OK.
 */
package org.talend.mdm.datamodel.ereditor.properties.dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;

/**
 * Picks the path of an entity or of one of its elements ("Entity/a/b") in a tree of the given entities; the filter
 * keeps the paths that contain its text.
 */
public class SelectXPathDialog extends Dialog {

    private final String dataModelName;

    private final List<Entity> entities;

    private TreeViewer viewer;

    private Text txtFilter;

    private Text txtXPath;

    private String selectedXPath;

    /**
     * Wraps the single entity in a one-element list and takes the list path below.
     */
    public SelectXPathDialog(Shell parentShell, String dataModelName, Entity entity) {
        this(parentShell, dataModelName, Collections.singletonList(entity));
    }

    public SelectXPathDialog(Shell parentShell, String dataModelName, List<Entity> entities) {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.dataModelName = dataModelName;
        // A null list becomes an empty one, so the tree input and getElements never receive null.
        this.entities = entities == null ? Collections.<Entity> emptyList() : entities;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.SelectXPathComposite_XPath);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        new Label(area, SWT.NONE).setText(Messages.SelectXPathComposite_DataModels);
        new Label(area, SWT.NONE).setText(dataModelName == null ? "" : dataModelName); //$NON-NLS-1$
        new Label(area, SWT.NONE).setText(Messages.SelectXPathComposite_Filter);
        txtFilter = new Text(area, SWT.BORDER);
        txtFilter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        viewer = new TreeViewer(area, SWT.BORDER | SWT.SINGLE);
        // Spans both grid columns and takes the spare height, so the tree grows when the resizable
        // shell does.
        GridData treeData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        treeData.heightHint = 300;
        treeData.widthHint = 300;
        viewer.getTree().setLayoutData(treeData);
        viewer.setContentProvider(new PathContentProvider());
        viewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                return element instanceof Entity ? ((Entity) element).getName() : ((Element) element).getName();
            }
        });
        viewer.addFilter(new ViewerFilter() {

            @Override
            public boolean select(Viewer v, Object parentElement, Object element) {
                // The text is read at every refresh, so the modify listener only has to refresh.
                // String.contains makes matching case-sensitive.
                String filter = txtFilter.getText().trim();
                return filter.isEmpty() || matches(element, filter);
            }
        });
        viewer.setInput(entities);
        new Label(area, SWT.NONE).setText(Messages.SelectXPathComposite_XPath);
        txtXPath = new Text(area, SWT.BORDER | SWT.READ_ONLY);
        txtXPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Expanding after the refresh brings deep matches into view; without it, a matching
        // element stays collapsed under its kept parents.
        txtFilter.addModifyListener(e -> {
            viewer.refresh();
            viewer.expandAll();
        });
        viewer.addSelectionChangedListener(e -> {
            Object selected = ((IStructuredSelection) e.getSelection()).getFirstElement();
            // An empty selection gives null, which clears the path field and disables OK again.
            selectedXPath = selected == null ? null : getPath(selected);
            txtXPath.setText(selectedXPath == null ? "" : selectedXPath); //$NON-NLS-1$
            getButton(IDialogConstants.OK_ID).setEnabled(selectedXPath != null);
        });
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK starts disabled, so it can only be pressed once a row with a path has been selected.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    /**
     * Recursive over the whole subtree: a parent passes when any descendant matches, so the branch
     * leading to a match is kept. Example: filter "b" keeps entity "Entity" because its element
     * path "Entity/a/b" contains "b".
     */
    private boolean matches(Object element, String filter) {
        if (getPath(element).contains(filter)) {
            return true;
        }
        for (Object child : getChildElements(element)) {
            if (matches(child, filter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entity's path is its bare name; an element's path comes from the model.
     */
    private static String getPath(Object element) {
        return element instanceof Entity ? ((Entity) element).getName() : ((Element) element).getPath();
    }

    /**
     * The element children of an entity, or of an element of a complex type.
     */
    private static List<Object> getChildElements(Object parent) {
        // A fresh list on every call, so callers may add to it without side effects.
        List<Object> children = new ArrayList<Object>();
        // Elements whose type is not complex count as leaves. The cast relies on entities and
        // complex-typed elements both being ElementContainers.
        if (parent instanceof Entity || (parent instanceof Element && ((Element) parent).getType() instanceof ComplexType)) {
            children.addAll(((ElementContainer) parent).getElements());
        }
        return children;
    }

    public String getSelectedXPath() {
        return selectedXPath;
    }

    private static class PathContentProvider implements ITreeContentProvider {

        public Object[] getElements(Object inputElement) {
            // The input is the entity list set in createDialogArea, so the top-level rows are the
            // entities.
            return ((List<?>) inputElement).toArray();
        }

        public Object[] getChildren(Object parentElement) {
            return getChildElements(parentElement).toArray();
        }

        public Object getParent(Object element) {
            // Entities are the roots and report no parent.
            return element instanceof Element ? ((Element) element).getContainer() : null;
        }

        public boolean hasChildren(Object element) {
            return !getChildElements(element).isEmpty();
        }
    }
}
