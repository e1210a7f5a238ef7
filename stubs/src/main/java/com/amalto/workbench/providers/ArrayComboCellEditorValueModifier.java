// Stand-in for the studio's combo cell edit: the chosen index of a fixed array set through a named setter.
package com.amalto.workbench.providers;

public class ArrayComboCellEditorValueModifier implements CommonTableCellModifier.CellValueModifier {

    private final String[] values;

    private final String setterName;

    private final String getterName;

    public ArrayComboCellEditorValueModifier(String[] values, String setterName, String getterName) {
        this.values = values;
        this.setterName = setterName;
        this.getterName = getterName;
    }

    public boolean modify(Object element, Object value) {
        int index = value instanceof Integer ? (Integer) value : -1;
        if (index < 0 || index >= values.length || values[index].equals(ColumnTextExtractor.invoke(element, getterName))) {
            return false;
        }
        ColumnTextExtractor.invoke(element, setterName, values[index]);
        return true;
    }
}
