// Stand-in for the studio's combo cell value: index of the row's value in a fixed array.
package com.amalto.workbench.providers;

import java.util.Arrays;

public class ArrayComboCellEditorIndexExtractor implements CommonTableCellModifier.CellValueExtractor {

    private final String[] values;

    private final String getterName;

    public ArrayComboCellEditorIndexExtractor(String[] values, String getterName) {
        this.values = values;
        this.getterName = getterName;
    }

    public Object getValue(Object element) {
        return Arrays.asList(values).indexOf(ColumnTextExtractor.invoke(element, getterName));
    }
}
