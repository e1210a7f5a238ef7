/*
 * Table cell editor for XPath text that can also fill the cell from a selection dialog.
 * updateInput sets the data model name and the entities the dialog lists. Typed text is trimmed
 * and checked by the default XPath validator, and the dialog's choice becomes the new value only
 * when confirmed.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites;

import com.amalto.workbench.widgets.celleditor.DefaultXPathValidator;
import com.amalto.workbench.widgets.celleditor.EditableDialogCellEditor;
import com.amalto.workbench.widgets.celleditor.IXPathValidator;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.dialogs.SelectXPathDialog;

public class XPathCellEditor extends EditableDialogCellEditor {

    private IXPathValidator defaultXPathValidator = new DefaultXPathValidator();

    private String modelName;

    private List<Entity> entities;

    public XPathCellEditor(Composite parent) {
        super(parent);
    }

    public void updateInput(String modelName, List<Entity> entities) {
        this.modelName = modelName;
        this.entities = entities;
    }

    /**
     * Wraps the single entity in an immutable one-element list and delegates to the list variant.
     */
    public void updateInput(String modelName, Entity entity) {
        List<Entity> list = Collections.singletonList(entity);
        updateInput(modelName, list);
    }

    /**
     * Returns the chosen XPath on OK and null on cancel; the dialog opens on the display's active
     * shell.
     */
    protected Object openDialogBox(Control cellEditorWindow) {
        Shell shell = Display.getDefault().getActiveShell();
        SelectXPathDialog dlg = new SelectXPathDialog(shell, modelName, entities);
        if (dlg.open() == Window.OK) {
            return dlg.getSelectedXPath();
        }
        return null;
    }

    /**
     * Validates the trimmed text of the inherited edit field rather than the raw text.
     */
    protected boolean validate() {
        String newValue = txtEdit.getText().trim();
        return defaultXPathValidator.validate(newValue);
    }

    /**
     * Puts the editor's current value back into the text, discarding typed changes.
     */
    protected void restoreValue() {
        updateContents(doGetValue());
    }

}
