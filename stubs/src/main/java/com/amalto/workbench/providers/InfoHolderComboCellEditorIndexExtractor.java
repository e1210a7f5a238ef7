// Stand-in for the studio's combo cell value: index of the row's value among a holder's current values.
package com.amalto.workbench.providers;

import java.util.Arrays;

public class InfoHolderComboCellEditorIndexExtractor implements CommonTableCellModifier.CellValueExtractor {

    private final Object holder;

    private final String holderGetterName;

    private final String getterName;

    public InfoHolderComboCellEditorIndexExtractor(Object holder, String holderGetterName, String getterName) {
        this.holder = holder;
        this.holderGetterName = holderGetterName;
        this.getterName = getterName;
    }

    public Object getValue(Object element) {
        String[] values = (String[]) ColumnTextExtractor.invoke(holder, holderGetterName);
        return Arrays.asList(values).indexOf(ColumnTextExtractor.invoke(element, getterName));
    }
}
