// Stand-in for the studio's cell modifier: per column property, a value extractor and a value modifier.
package com.amalto.workbench.providers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Item;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;

public abstract class CommonTableCellModifier<T> implements ICellModifier {

    /** Reads the cell editor's value of a row. */
    public interface CellValueExtractor {

        Object getValue(Object element);
    }

    /** Writes an edited cell value into a row; false when nothing changed. */
    public interface CellValueModifier {

        boolean modify(Object element, Object value);
    }

    protected Map<String, CellValueExtractor> prop2ValueIndexExtractor = new HashMap<String, CellValueExtractor>();

    protected Map<String, CellValueModifier> prop2ValueModifier = new HashMap<String, CellValueModifier>();

    protected BasePropertySection section;

    public void setSection(BasePropertySection section) {
        this.section = section;
    }

    public Object getValue(Object element, String property) {
        CellValueExtractor extractor = prop2ValueIndexExtractor.get(property);
        return extractor == null ? null : extractor.getValue(element);
    }

    public void modify(Object element, String property, Object value) {
        Object row = element instanceof Item ? ((Item) element).getData() : element;
        CellValueModifier modifier = prop2ValueModifier.get(property);
        if (row == null || modifier == null || !modifier.modify(row, value)) {
            return;
        }
        getViewer().refresh();
        if (section != null) {
            section.autoCommit();
        }
    }

    protected abstract Viewer getViewer();
}
