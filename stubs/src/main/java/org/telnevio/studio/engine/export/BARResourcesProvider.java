// Stand-in for the workflow studio's bar resource provider contract (extension point
// org.telnevio.studio.common.barResourcesProvider, attribute providerClass).
package org.telnevio.studio.engine.export;

import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.telnevio.engine.bpm.bar.BusinessArchiveBuilder;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.process.AbstractProcess;

public interface BARResourcesProvider {

    void addResourcesForConfiguration(BusinessArchiveBuilder builder, AbstractProcess process, Configuration configuration,
            Set<EObject> excludedObject) throws Exception;
}
