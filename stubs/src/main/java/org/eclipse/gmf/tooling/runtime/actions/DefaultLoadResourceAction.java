// Stand-in for GMF tooling runtime's DefaultLoadResourceAction: loads resources named by URI into the active diagram
// editor's editing domain.
package org.eclipse.gmf.tooling.runtime.actions;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class DefaultLoadResourceAction extends AbstractHandler {

    public Object execute(ExecutionEvent event) throws ExecutionException {
        IEditorPart editor = HandlerUtil.getActiveEditorChecked(event);
        if (!(editor instanceof DiagramEditor)) {
            throw new ExecutionException("The active editor is not a diagram editor"); //$NON-NLS-1$
        }
        TransactionalEditingDomain domain = ((DiagramEditor) editor).getEditingDomain();
        // GMF opens EMF's LoadResourceDialog, which can browse for files; this stub only reads
        // space-separated URIs from a text field and loads each into the resource set.
        InputDialog dialog = new InputDialog(editor.getEditorSite().getShell(), "Load Resource", //$NON-NLS-1$
                "Resource URIs (separated by spaces):", "", null); //$NON-NLS-1$ //$NON-NLS-2$
        if (dialog.open() == Window.OK) {
            for (String uri : dialog.getValue().trim().split("\\s+")) { //$NON-NLS-1$
                if (!uri.isEmpty()) {
                    domain.getResourceSet().getResource(URI.createURI(uri), true);
                }
            }
        }
        return null;
    }
}
