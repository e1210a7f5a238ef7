/*
 * Exposes GMF tooling's DefaultLoadResourceAction in this editor's package; execute adds nothing
 * and returns the superclass result for the event.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gmf.tooling.runtime.actions.DefaultLoadResourceAction;

public class LoadResourceAction extends DefaultLoadResourceAction {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        return super.execute(event);
    }
}
