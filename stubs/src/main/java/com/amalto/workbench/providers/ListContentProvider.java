// Stand-in for the studio's content provider over a java.util.List (flat, for tables and trees).
package com.amalto.workbench.providers;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ListContentProvider implements ITreeContentProvider {

    public Object[] getElements(Object inputElement) {
        return inputElement instanceof List ? ((List<?>) inputElement).toArray() : new Object[0];
    }

    public Object[] getChildren(Object parentElement) {
        return new Object[0];
    }

    public Object getParent(Object element) {
        return null;
    }

    public boolean hasChildren(Object element) {
        return false;
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    public void dispose() {
    }
}
