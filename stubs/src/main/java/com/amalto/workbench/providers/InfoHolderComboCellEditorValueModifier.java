// Stand-in for the studio's combo cell edit: the chosen one of a holder's current values set through a named setter.
package com.amalto.workbench.providers;

public class InfoHolderComboCellEditorValueModifier implements CommonTableCellModifier.CellValueModifier {

    private final Object holder;

    private final String holderGetterName;

    private final String setterName;

    private final String getterName;

    public InfoHolderComboCellEditorValueModifier(Object holder, String holderGetterName, String setterName, String getterName) {
        this.holder = holder;
        this.holderGetterName = holderGetterName;
        this.setterName = setterName;
        this.getterName = getterName;
    }

    public boolean modify(Object element, Object value) {
        String[] values = (String[]) ColumnTextExtractor.invoke(holder, holderGetterName);
        int index = value instanceof Integer ? (Integer) value : -1;
        if (index < 0 || index >= values.length || values[index].equals(ColumnTextExtractor.invoke(element, getterName))) {
            return false;
        }
        ColumnTextExtractor.invoke(element, setterName, values[index]);
        return true;
    }
}
