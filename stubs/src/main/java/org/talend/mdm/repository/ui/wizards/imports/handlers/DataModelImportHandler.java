// Stand-in for the community repository's import handler of data-model items: after an item is imported, its
// ExAdapter handles it.
package org.talend.mdm.repository.ui.wizards.imports.handlers;

import org.talend.core.model.properties.Item;

import com.amalto.workbench.exadapter.ExAdapterManager;

public class DataModelImportHandler {

    private final IDataModelImportHandlerExAdapter exAdapter = ExAdapterManager.getAdapter(this,
            IDataModelImportHandlerExAdapter.class);

    public void afterImportingItem(Item item) {
        if (exAdapter != null) {
            exAdapter.handleDataModelItem(item);
        }
    }
}
