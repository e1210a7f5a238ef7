// Stand-in for the studio's table label provider: one text extractor per column.
package com.amalto.workbench.providers;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class CommonTableLabelProvider extends LabelProvider implements ITableLabelProvider {

    private final ColumnTextExtractor[] extractors;

    public CommonTableLabelProvider(ColumnTextExtractor[] extractors) {
        this.extractors = extractors;
    }

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        return columnIndex < extractors.length ? extractors[columnIndex].getColumnText(element) : ""; //$NON-NLS-1$
    }
}
