/*
 * Maps process diagram file names (.proc) to configuration file names, which are "<first pool
 * id>.conf", through a concurrent cache. The cache is filled by explicit updates and by lazily
 * reading the diagram from the studio's diagram store. The reverse lookup scans the cache first
 * and then every diagram in the store, filling the cache as it goes. The copy methods write a
 * configuration or form files straight to disk under the workspace folders and then refresh the
 * matching workspace file so the workspace sees the new content.
 */
package org.talend.mdm.studio.process.model.processservice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.diagram.custom.repository.DiagramFileStore;
import org.telnevio.studio.diagram.custom.repository.DiagramRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationRepositoryStore;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;

/**
 * Knows which configuration (.conf, named after the pool id) belongs to which process diagram (.proc), and copies
 * configurations and forms for a new workflow version.
 */
class ProcessConfigHandler {

    private static final String CONF_EXTENSION = ".conf"; //$NON-NLS-1$

    private Log log = LogFactory.getLog(ProcessConfigHandler.class);

    /**
     * Cache from diagram file name to configuration file name. Null values are never put, which
     * ConcurrentHashMap would reject anyway.
     */
    private final Map<String, String> proc2conf = new ConcurrentHashMap<String, String>();

    /**
     * The configuration file name of a diagram; when not yet known, read from the diagram's first pool.
     */
    public String getProcessConfigFileName(String processFileName) {
        String configFileName = proc2conf.get(processFileName);
        // Only hits are cached, so a diagram that is missing or has no pool is read again from the
        // store on every call.
        if (configFileName == null) {
            configFileName = readConfigFileName(processFileName);
            if (configFileName != null) {
                proc2conf.put(processFileName, configFileName);
            }
        }
        return configFileName;
    }

    private String readConfigFileName(String processFileName) {
        DiagramRepositoryStore store = (DiagramRepositoryStore) RepositoryManager.getInstance().getRepositoryStore(
                DiagramRepositoryStore.class);
        DiagramFileStore fileStore = store.getChild(processFileName);
        MainProcess process = fileStore == null ? null : fileStore.getContent();
        if (process != null) {
            for (Element element : process.getElements()) {
                // Only the first pool counts: a diagram with several pools maps to the first
                // pool's configuration.
                if (element instanceof Pool) {
                    return ((XMIResource) process.eResource()).getID(element) + CONF_EXTENSION;
                }
            }
        }
        return null;
    }

    /**
     * The diagram file name a configuration belongs to, or null.
     */
    public String getProcessFileName(String processConfigFileName) {
        // Values need not be unique, so when two diagrams share a configuration name, whichever
        // entry the map iterates first is returned.
        for (Map.Entry<String, String> entry : proc2conf.entrySet()) {
            if (entry.getValue().equals(processConfigFileName)) {
                return entry.getKey();
            }
        }
        DiagramRepositoryStore store = (DiagramRepositoryStore) RepositoryManager.getInstance().getRepositoryStore(
                DiagramRepositoryStore.class);
        // The fallback loads each diagram that is not yet cached, so a miss costs one load per
        // diagram and leaves every mapping it found cached.
        for (DiagramFileStore fileStore : store.getChildren()) {
            if (processConfigFileName.equals(getProcessConfigFileName(fileStore.getName()))) {
                return fileStore.getName();
            }
        }
        return null;
    }

    public void updateProcessConfig(String processFileName, String configFileName) {
        proc2conf.put(processFileName, configFileName);
    }

    public void removeProcessMapping(String processFileName) {
        proc2conf.remove(processFileName);
    }

    /**
     * Copies a configuration to "<poolId>.conf" in the configuration store; false when it cannot be read or written.
     */
    public boolean copyConfigFile(IFile sourceFile, String poolId) {
        ProcessConfigurationRepositoryStore store = (ProcessConfigurationRepositoryStore) RepositoryManager.getInstance()
                .getRepositoryStore(ProcessConfigurationRepositoryStore.class);
        // The target name comes from the new pool id, not from the source file's name: pool id
        // "_p2" writes "_p2.conf" whatever the source was called.
        IFile target = store.getResource().getFile(poolId + CONF_EXTENSION);
        InputStream in = null;
        try {
            in = sourceFile.getContents();
            // The copy goes through java.io to the file's location and bypasses the workspace, so
            // the refresh after it is what makes the workspace see the new file.
            FileUtils.copyInputStreamToFile(in, target.getLocation().toFile());
            target.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
            return true;
        } catch (CoreException | IOException e) {
            log.error(e.getMessage(), e);
            return false;
        } finally {
            // closeQuietly also accepts null, which is the case when getContents threw before the
            // stream was assigned.
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Copies each form to the studio's form folder ("<new id>/<new id>.json"), with every old page id in its name and
     * content replaced by the new one; false when a form has no new id or cannot be copied.
     */
    public boolean copyFormFiles(IFile[] formFiles, Map<String, String> old2newforms) {
        // Stays true only if every form is read, renamed and written; a failing form is recorded,
        // and the remaining forms are still copied.
        boolean copied = true;
        for (IFile formFile : formFiles) {
            String name = formFile.getName();
            String content;
            InputStream in = null;
            try {
                in = formFile.getContents();
                content = IOUtils.toString(in, StandardCharsets.UTF_8);
            } catch (CoreException | IOException e) {
                log.error(e.getMessage(), e);
                copied = false;
                continue;
            } finally {
                IOUtils.closeQuietly(in);
            }
            String newName = name;
            // Every mapping is applied in turn, in map order, to both the name and the content.
            // For example {"OldPage" -> "NewPage"} turns "OldPage.json" into "NewPage.json" and
            // each "OldPage" in the JSON into "NewPage".
            for (Map.Entry<String, String> entry : old2newforms.entrySet()) {
                newName = newName.replace(entry.getKey(), entry.getValue());
                content = content.replace(entry.getKey(), entry.getValue());
            }
            // A name that no mapping changed means the form has no new id, so it is not written
            // and counts as a failure.
            if (newName.equals(name)) {
                copied = false;
                continue;
            }
            IFile copy = WorkflowHelper.getInstance().getBonitaFile(newName);
            try {
                FileUtils.writeStringToFile(copy.getLocation().toFile(), content, StandardCharsets.UTF_8);
                copy.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
            } catch (IOException | CoreException e) {
                log.error(e.getMessage(), e);
                copied = false;
            }
        }
        return copied;
    }
}
