/*
 * Deletes one workflow from the studio's repository stores. It finds the diagram by the file name
 * built from process name and version. For each pool in the diagram it deletes the pool's
 * configuration file and its application-resource entry, then deletes the diagram itself. A
 * failure while reading the diagram's content is logged, and the diagram is removed anyway.
 */
package org.talend.mdm.studio.process.model.processservice;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.diagram.custom.repository.ApplicationResourceRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.DiagramFileStore;
import org.telnevio.studio.diagram.custom.repository.DiagramRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationRepositoryStore;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

/**
 * Deletes a workflow from the workflow studio's project: its diagram, and the configuration and application
 * resources of its pools.
 */
class LocalProcessHandler {

    private Log log = LogFactory.getLog(LocalProcessHandler.class);

    public void deleteProcess(String processName, String version) {
        RepositoryManager manager = RepositoryManager.getInstance();
        DiagramRepositoryStore diagramStore = (DiagramRepositoryStore) manager.getRepositoryStore(DiagramRepositoryStore.class);
        DiagramFileStore diagram = diagramStore.getChild(WorkflowUtil.getProcFileName(processName, version));
        // A diagram the store does not know means nothing is deleted, not even pool files, because
        // their names come only from the diagram.
        if (diagram == null) {
            return;
        }
        try {
            MainProcess process = diagram.getContent();
            if (process != null) {
                XMIResource resource = (XMIResource) process.eResource();
                for (Element element : process.getElements()) {
                    // Only pools own files here, and the two stores name them differently: pool id
                    // "_p1" maps to "_p1.conf" in the configuration store and to plain "_p1" in
                    // the application-resource store.
                    if (element instanceof Pool) {
                        String poolId = resource.getID(element);
                        delete(manager.getRepositoryStore(ProcessConfigurationRepositoryStore.class).getChild(poolId + ".conf")); //$NON-NLS-1$
                        delete(manager.getRepositoryStore(ApplicationResourceRepositoryStore.class).getChild(poolId));
                    }
                }
            }
        } catch (RuntimeException e) {
            // an unreadable diagram is still deleted
            log.error(e.getMessage(), e);
        }
        diagram.delete();
    }

    /**
     * A child the store did not find arrives as null and is skipped, so a pool with only one of
     * its two files still lets the loop go on.
     */
    private void delete(IRepositoryFileStore store) {
        if (store != null) {
            store.delete();
        }
    }
}
