// Stand-in for the community repository's ExAdapter contract of the data-model import handler.
package org.talend.mdm.repository.ui.wizards.imports.handlers;

import org.talend.core.model.properties.Item;

public interface IDataModelImportHandlerExAdapter {

    void handleDataModelItem(Item item);
}
