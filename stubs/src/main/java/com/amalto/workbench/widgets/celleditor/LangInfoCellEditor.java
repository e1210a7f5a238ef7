// Stand-in for the studio's cell editor of a (language-tagged) message text.
package com.amalto.workbench.widgets.celleditor;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

public class LangInfoCellEditor extends TextCellEditor {

    public LangInfoCellEditor(Composite parent) {
        super(parent);
    }
}
