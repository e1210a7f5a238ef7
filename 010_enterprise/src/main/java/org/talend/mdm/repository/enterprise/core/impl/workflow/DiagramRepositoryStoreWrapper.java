/*
 * Adapts the shared diagram repository store for import. It hands creation, folder lookup, file
 * naming and overwrite handling to the DiagramRepositoryStore held by RepositoryManager, and
 * reaches that store's non-public methods by reflection. An import passes through handlePreImport
 * first. That step validates the diagram and rewrites its version, configuration id and author
 * fields in a temporary EMF resource. Next, doImportInputStream adjusts the file name before the
 * inherited import runs. initializeMigrator builds a migrator from the bar importer bundle and
 * injects it into the superclass's private field.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.telnevio.studio.common.ConfigurationIdProvider;
import org.telnevio.studio.common.log.BonitaStudioLog;
import org.telnevio.studio.common.platform.tools.CopyInputStream;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.common.repository.store.AbstractEMFRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.DiagramFileStore;
import org.telnevio.studio.diagram.custom.repository.DiagramRepositoryStore;
import org.telnevio.studio.migration.migrator.BOSMigrator;
import org.telnevio.studio.model.process.MainProcess;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edapt.internal.migration.execution.BundleClassLoader;
import org.eclipse.emf.edapt.migration.MigrationException;
import org.eclipse.emf.edapt.migration.execution.Migrator;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public class DiagramRepositoryStoreWrapper extends AbstractEMFRepositoryStore<DiagramFileStore> {

    static Logger log = Logger.getLogger(DiagramRepositoryStoreWrapper.class);

    /**
     * The delegate is fetched once per instance. Folder lookup, file store creation and the
     * reflective calls all act on it, so imported files land in the real diagram store's folder.
     */
    private DiagramRepositoryStore diagramRepositoryStore = (DiagramRepositoryStore) RepositoryManager.getInstance()
            .getRepositoryStore(DiagramRepositoryStore.class);

    protected String getValidFileName(String fileName, InputStream is) {
        try {
            // Any lookup, access or invocation failure here is logged and turns into a null file
            // name.
            Method method = DiagramRepositoryStore.class.getDeclaredMethod("getValidFileName", String.class, InputStream.class);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            Object invoked = method.invoke(diagramRepositoryStore, fileName, is);
            if (invoked == null) {
                return null;
            }
            String result = (String) invoked;
            // replace the dash before the version number of a .proc file name with an underscore
            Pattern pattern = Pattern.compile(".+?(-)\\d+.\\d+\\.proc");
            Matcher matcher = pattern.matcher(result);
            if (matcher.find()) {
                int startIndex = matcher.start(1);
                result = result.substring(0, startIndex) + "_" + result.substring(startIndex + 1);
            }
            return result;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected InputStream handlePreImport(final String fileName, InputStream is) throws MigrationException {
        CopyInputStream cis = null;
        try {
            is = super.handlePreImport(fileName, is);
            cis = new CopyInputStream(is);
            // The temporary resource sits on the file backing the copy, so it can be loaded,
            // edited and saved in place.
            Resource resource = getTmpEMFResource("beforeImport", cis.getFile());
            try {
                // A load failure is only logged. An unloaded resource has empty contents and falls
                // to the else branch, which returns the unmodified copy.
                resource.load(Collections.emptyMap());
            } catch (IOException e) {
                BonitaStudioLog.error(e);
            }
            if (!resource.getContents().isEmpty()) {
                MainProcess diagram = (MainProcess) resource.getContents().get(0);
                if (diagram != null) {
                    String pVersion = diagram.getBonitaVersion();
                    String mVersion = diagram.getBonitaModelVersion();
                    // When the configuration id is rejected, a warning is shown on the UI thread
                    // and the caller waits for it. Returning null then stops the import.
                    if (!ConfigurationIdProvider.getConfigurationIdProvider().isConfigurationIdValid(diagram)) {
                        Display.getDefault().syncExec(new Runnable() {

                            @Override
                            public void run() {
                                BonitaStudioLog.log("Incompatible Version for " + fileName);
                                MessageDialog.openWarning(Display.getDefault().getActiveShell(),
                                        "The properties file could not be detected",
                                        "The properties file could not be detected");
                            }
                        });
                        return null;
                    }
                    // The version fields are stamped with fixed values whatever the incoming
                    // diagram carries. The config id is computed only afterwards, so it sees the
                    // stamped diagram.
                    if (!"6.5.0".equals(pVersion)) {
                        diagram.setBonitaVersion("6.5.0");
                    }
                    if (!"6.4.0-005".equals(mVersion)) {
                        diagram.setBonitaModelVersion("6.4.0-005");
                    }
                    diagram.setConfigId(ConfigurationIdProvider.getConfigurationIdProvider().getConfigurationId(diagram));

                    if (diagram.getAuthor() == null) {
                        // A missing author defaults to the system user name, or to "Unknown" when
                        // that property is absent.
                        diagram.setAuthor(System.getProperty("user.name", "Unknown"));
                    }
                    try {
                        // A save failure is only logged. The read below then returns whatever the
                        // file currently holds.
                        resource.save(Collections.emptyMap());
                    } catch (IOException e) {
                        BonitaStudioLog.error(e);
                    }
                    try {
                        // The returned stream holds the contents of the saved, rewritten temporary file.
                        return new ByteArrayInputStream(Files.readAllBytes(new File(resource.getURI().toFileString()).toPath()));
                    } catch (FileNotFoundException e) {
                        BonitaStudioLog.error(e);
                    } finally {
                        // The bytes are already in memory before this cleanup, so closing the copy
                        // and deleting the temporary resource does not affect the returned stream.
                        cis.close();
                        try {
                            resource.delete(Collections.emptyMap());
                        } catch (IOException e) {
                            BonitaStudioLog.error(e);
                        }
                    }
                }
            } else {
                // A resource without roots is passed on as a fresh stream over the copied bytes.
                return cis.getCopy();
            }
        } catch (IOException e) {
            BonitaStudioLog.error(e);
        } finally {
            if (cis != null) {
                cis.close();
            }
        }
        // Reached after an IOException from the steps above, including a failed read of the saved
        // file, or when the first root is null.
        return null;
    }
    
    @Override
    protected DiagramFileStore doImportInputStream(String fileName, InputStream inputStream) {
        // The input is buffered so it can be read twice. One copy goes to the import, and another
        // is consumed by the file-name computation.
        final CopyInputStream cis = new CopyInputStream(inputStream);
        inputStream = cis.getCopy();
        // If name computation fails, a null fileName is passed on to the superclass.
        fileName = getValidFileName(fileName, cis.getCopy());
        cis.close();
        return (DiagramFileStore) super.doImportInputStream(fileName, inputStream);
    }

    public IFolder getResource() {
        return diagramRepositoryStore.getResource();
    }

    /**
     * Exceptions thrown by the delegate arrive wrapped by reflection and are caught here. They are
     * only logged, so callers never receive a CoreException from this path.
     */
    protected void handleOverwrite(IFile file) throws CoreException {
        try {
            Method method = DiagramRepositoryStore.class.getDeclaredMethod("handleOverwrite", IFile.class);
            if (method == null) {
                return;
            }
            method.setAccessible(true);
            method.invoke(diagramRepositoryStore, file);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    @Override
    public DiagramFileStore createRepositoryFileStore(final String fileName) {
        // Creation is delegated so the file store is bound to the delegate's folder rather than to
        // this wrapper.
        return diagramRepositoryStore.createRepositoryFileStore(fileName);
    }

    public String getName() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Set<String> getCompatibleExtensions() {
        return null;
    }

    protected void addAdapterFactory(ComposedAdapterFactory adapterFactory) {
    }

    public Migrator initializeMigrator() {
        URI migratorURI = URI.createPlatformPluginURI("/org.telnevio.studio.importer.bar/models/v60/process.history", true);
        try {
            Bundle bundle = Platform.getBundle("org.telnevio.studio.importer.bar");
            Migrator migrator = new BOSMigrator(migratorURI, new BundleClassLoader(bundle));
            // The migrator is written into the superclass's private field so inherited migration
            // code uses this instance. On failure the field keeps its previous value and null is
            // returned.
            Field field = AbstractEMFRepositoryStore.class.getDeclaredField("migrator");
            field.setAccessible(true);
            field.set(this, migrator);
            return migrator;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

}
