/*
 * Loads the match rule map info of data model items as they are imported, using a match rule map
 * info service that is looked up once and then reused.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.imports.handlers;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import org.talend.core.model.properties.Item;
import org.talend.mdm.repository.core.service.IMatchRuleMapInfoService;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.ui.wizards.imports.handlers.DataModelImportHandler;
import org.talend.mdm.repository.ui.wizards.imports.handlers.IDataModelImportHandlerExAdapter;
import org.talend.mdm.repository.utils.ServiceUtil;

public class DataModelImportHandlerExAdapter extends DefaultExAdapter<DataModelImportHandler> implements
        IDataModelImportHandlerExAdapter {

    public void handleDataModelItem(Item item) {
        // Load the match rule map info of an imported data model.
        if (item != null && item instanceof WSDataModelItem) {
            // Other item types, and a missing service, make this a no-op.
            IMatchRuleMapInfoService mapInfoService = getMapRuleMapInfoService();
            if (mapInfoService != null) {
                mapInfoService.loadMatchRuleMapInfo(item, true);
            }
        }
    }

    /**
     * Cached service; it stays null when ServiceUtil finds none, so the lookup is tried again on
     * the next call.
     */
    IMatchRuleMapInfoService service = null;

    private IMatchRuleMapInfoService getMapRuleMapInfoService() {
        if (null == service) {
            service = (IMatchRuleMapInfoService) ServiceUtil.getService(IMatchRuleMapInfoService.class);
        }
        return service;
    }

}
