// Stand-in for Graphiti (not served): the editor's menu actions, retargeted to the active diagram editor by id.
package org.eclipse.graphiti.ui.editor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.RetargetAction;
import org.eclipse.ui.part.EditorActionBarContributor;

public class DiagramEditorActionBarContributor extends EditorActionBarContributor {

    private final Map<String, RetargetAction> actions = new HashMap<>();

    private IEditorPart activeEditor;

    protected IAction getAction(String id) {
        return actions.computeIfAbsent(id, key -> new RetargetAction(key, key));
    }

    @Override
    public void setActiveEditor(IEditorPart editor) {
        this.activeEditor = editor;
    }

    public IEditorPart getActiveEditor() {
        return activeEditor;
    }
}
