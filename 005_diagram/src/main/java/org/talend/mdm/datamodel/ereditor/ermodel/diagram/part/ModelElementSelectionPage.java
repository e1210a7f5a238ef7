/*
 * Passes the plugin's item provider adapter factory to GMF tooling's default element selection
 * page and replaces the selection title with a localized message.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.gmf.tooling.runtime.part.DefaultModelElementSelectionPage;

public class ModelElementSelectionPage extends DefaultModelElementSelectionPage {

    public ModelElementSelectionPage(String pageName) {
        super(org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditorPlugin.getInstance()
                .getItemProvidersAdapterFactory(), pageName);
    }

    protected String getSelectionTitle() {
        return Messages.ModelElementSelectionPageMessage;
    }

}
