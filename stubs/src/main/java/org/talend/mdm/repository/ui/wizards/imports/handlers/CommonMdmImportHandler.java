// Stand-in for the community MDM repository's import handler of server objects: checks an item of the archive, then
// imports it with its reference files into the type's folder of the open project.
package org.talend.mdm.repository.ui.wizards.imports.handlers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.ByteArray;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.items.importexport.handlers.model.ImportItem;
import org.talend.repository.items.importexport.manager.ResourcesManager;

public class CommonMdmImportHandler {

    private static final String PROPERTIES = "properties"; //$NON-NLS-1$

    /** False when the item has errors, or when its version is in the project already and may not be overwritten. */
    public boolean checkItem(ResourcesManager resManager, ImportItem importItem, boolean overwrite) {
        if (!importItem.isValid()) {
            return false;
        }
        return overwrite || findVersion(importItem) == null;
    }

    private IRepositoryViewObject findVersion(ImportItem importItem) {
        for (IRepositoryViewObject viewObj : RepositoryResourceUtil.findAllViewObjectsWithDeleted(importItem.getType())) {
            if (viewObj.getLabel().equals(importItem.getProperty().getLabel())
                    && viewObj.getVersion().equals(importItem.getProperty().getVersion())) {
                return viewObj;
            }
        }
        return null;
    }

    /** Called once with the checked items before any is imported. */
    public void preImport(IProgressMonitor monitor, ResourcesManager resManager, ImportItem[] checkedItemRecords,
            ImportItem[] allImportItemRecords) {
    }

    /** Called before the item is created in the project. */
    protected void beforeCreatingItem(ImportItem importItem) {
    }

    /**
     * Copies the item's reference files from the archive into the project (where {@link #getReferenceFileURI} puts
     * them, linked to the item) and creates the item; an existing version of it is replaced.
     */
    public void importItemRecord(IProgressMonitor monitor, ResourcesManager resManager, ImportItem importItem)
            throws IOException, PersistenceException {
        beforeCreatingItem(importItem);
        Item item = importItem.getItem();
        IRepositoryViewObject existing = findVersion(importItem);
        if (existing != null) {
            ProxyRepositoryFactory.getInstance().deleteObjectPhysical(existing, existing.getVersion());
            item.getProperty().setId(existing.getId());
        }
        File itemFile = ProxyRepositoryFactory.getInstance().getItemFile(item);
        URI propertyURI = URI.createFileURI(itemFile.getAbsolutePath());
        for (ReferenceFileItem ref : item.getReferenceResources()) {
            URI target = getReferenceFileURI(propertyURI, ref);
            File targetFile = new File(target.toFileString());
            targetFile.getParentFile().mkdirs();
            try (InputStream in = resManager.getStream(getReferenceItemPath(importItem.getPath(), ref))) {
                if (in == null) {
                    importItem.addError("Missing file " + targetFile.getName()); //$NON-NLS-1$
                    continue;
                }
                Files.copy(in, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            ByteArray content = new ByteArray();
            content.setInnerContent(Files.readAllBytes(targetFile.toPath()));
            new ResourceImpl(target).getContents().add(content);
            ref.setContent(content);
        }
        ProxyRepositoryFactory.getInstance().create(item, item.getState().getPath());
    }

    /** Called after the item was imported. */
    public void afterImportingItems(IProgressMonitor monitor, ResourcesManager resManager, ImportItem importItem) {
    }

    /** The reference file in the archive: beside the item's .properties file, with the item's base name. */
    protected IPath getReferenceItemPath(IPath importItemPath, ReferenceFileItem refItem) {
        return importItemPath.removeFileExtension().addFileExtension(refItem.getExtension());
    }

    /** Where the reference file goes in the project: beside the item's .properties file, with its base name. */
    protected URI getReferenceFileURI(URI propertyResourceURI, ReferenceFileItem refItem) {
        URI base = propertyResourceURI.trimFragment();
        return PROPERTIES.equals(base.fileExtension()) ? base.trimFileExtension().appendFileExtension(refItem.getExtension())
                : base.appendFileExtension(refItem.getExtension());
    }
}
