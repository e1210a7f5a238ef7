// Stand-in for the community studio's ExAdapter interface of the data container search composite.
package com.amalto.workbench.editors;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;

public interface IDataClusterCompositeExAdapter {

    Composite createSecondPart(Composite composite);

    void doSearch(TableViewer resultsViewer);
}
