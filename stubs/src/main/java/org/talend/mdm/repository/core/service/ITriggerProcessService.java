// Stand-in for the community repository's service that adds the enterprise trigger and process plug-ins.
package org.talend.mdm.repository.core.service;

import java.util.Map;

import org.talend.core.IService;
import org.talend.mdm.repository.core.service.ws.AbstractGetDocument;
import org.talend.mdm.repository.core.service.ws.AbstractPluginDetail;

import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

/**
 * Declares hooks that fill per-language document and plug-in maps and give extra info holders by
 * type.
 */
public interface ITriggerProcessService extends IService {

    void addExtraGetDoc(Map<String, AbstractGetDocument> documentServiceMap, String twoLettersLanguageCode);

    void addDetail(Map<String, AbstractPluginDetail> transformerPluginMap, String twoLettersLanguageCode);

    Map<String, ExternalInfoHolder<?>[]> getTriggerExtraExternalInfoHolderForType();

    Map<String, ExternalInfoHolder<?>[]> getProcessExtraExternalInfoHolderForType();
}
