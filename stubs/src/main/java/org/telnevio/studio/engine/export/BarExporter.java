// Stand-in for the workflow studio's business archive exporter: the process design, its actor mapping and the
// resources of every bar resource provider in the registry.
package org.telnevio.studio.engine.export;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.telnevio.engine.bpm.bar.BusinessArchive;
import org.telnevio.engine.bpm.bar.BusinessArchiveBuilder;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationRepositoryStore;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.process.AbstractProcess;

public class BarExporter {

    public static final String BAR_RESOURCES_PROVIDER_POINT = "org.telnevio.studio.common.barResourcesProvider";

    private static final BarExporter INSTANCE = new BarExporter();

    public static BarExporter getInstance() {
        return INSTANCE;
    }

    /**
     * The process's configuration: the .conf named after the process's id. Only the local configuration exists here.
     */
    public Configuration getConfiguration(AbstractProcess process, String configurationId) {
        if (!"Local".equals(configurationId) || !(process.eResource() instanceof XMIResource)) {
            return null;
        }
        String id = ((XMIResource) process.eResource()).getID(process);
        IRepositoryFileStore store = RepositoryManager.getInstance().getRepositoryStore(ProcessConfigurationRepositoryStore.class)
                .getChild(id + ".conf");
        return store == null ? null : (Configuration) store.getContent();
    }

    public BusinessArchive createBusinessArchive(AbstractProcess process, Configuration configuration,
            Set<EObject> excludedObject, boolean inUI) throws Exception {
        BusinessArchiveBuilder builder = new BusinessArchiveBuilder().createNewBusinessArchive();
        builder.addResource("process-design.xml", toXMI(process));
        if (configuration != null && configuration.getActorMappings() != null) {
            builder.addResource("actorMapping.xml", toXMI(configuration.getActorMappings()));
        }
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(BAR_RESOURCES_PROVIDER_POINT)) {
            if (!element.isValid()) {
                continue;
            }
            BARResourcesProvider provider;
            try {
                provider = (BARResourcesProvider) element.createExecutableExtension("providerClass");
            } catch (CoreException e) {
                throw new IllegalStateException(e);
            }
            provider.addResourcesForConfiguration(builder, process, configuration, excludedObject);
        }
        return builder.done();
    }

    private static byte[] toXMI(EObject object) throws IOException {
        XMIResource resource = new XMIResourceImpl(URI.createURI("bar.xml"));
        resource.getContents().add(EcoreUtil.copy(object));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        resource.save(out, null);
        return out.toByteArray();
    }
}
