// Stand-in for the studio's sorter of string lists.
package com.amalto.workbench.providers;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class ListStringSorter extends ViewerSorter {

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        return String.valueOf(e1).compareTo(String.valueOf(e2));
    }
}
