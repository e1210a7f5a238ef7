// Stand-in for the community MDM repository's base resource provider: the item's resource, and reference files linked
// to an item (each file's bytes in a resource at the file's own location).
package org.talend.mdm.repository.core.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.ByteArray;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.repository.utils.XmiResourceManager;
import org.talend.mdm.repository.core.IRepositoryNodeResourceProvider;

public abstract class AbstractRepositoryNodeResourceProvider implements IRepositoryNodeResourceProvider {

    protected XmiResourceManager xmiResourceManager = new XmiResourceManager();

    /** The (emptied) resource of the item's .item file; the caller adds the item's content. */
    protected Resource createCommonItemResource(IProject project, Item item, ERepositoryObjectType type, IPath path)
            throws PersistenceException {
        Resource resource = xmiResourceManager.getItemResource(item);
        resource.getContents().clear();
        return resource;
    }

    public boolean needSaveReferenceFile() {
        return false;
    }

    public void handleReferenceFile(Item item) {
    }

    public void postDelete(String name, String... versions) {
    }

    /** Writes the item's content into the file before it is linked; the base keeps the file as it is. */
    protected IFile createOrUpdateFile(Item item, IFile file) throws UnsupportedEncodingException, CoreException {
        return file;
    }

    /**
     * Links the file to the item: the reference (name without extension, extension) takes the file's current bytes
     * in a resource at the file's location; an earlier reference with the same name and extension is replaced.
     */
    public void linkReferenceFile(Item item, IFile file, boolean withContent) {
        String fileName = file.getName();
        String extension = file.getFileExtension();
        String name = extension == null ? fileName : fileName.substring(0, fileName.length() - extension.length() - 1);
        ReferenceFileItem ref = null;
        for (ReferenceFileItem each : item.getReferenceResources()) {
            if (name.equals(each.getName()) && String.valueOf(extension).equals(each.getExtension())) {
                ref = each;
            }
        }
        if (ref == null) {
            ref = new ReferenceFileItem();
            ref.setName(name);
            ref.setExtension(extension);
            item.getReferenceResources().add(ref);
        }
        ByteArray content = new ByteArray();
        if (withContent && file.getLocation().toFile().isFile()) {
            try {
                content.setInnerContent(Files.readAllBytes(file.getLocation().toFile().toPath()));
            } catch (IOException e) {
                throw new IllegalStateException(new CoreException(new Status(IStatus.ERROR,
                        "org.talend.mdm.repository", e.getMessage(), e))); //$NON-NLS-1$
            }
        }
        Resource resource = new ResourceImpl(URI.createFileURI(file.getLocation().toFile().getAbsolutePath()));
        resource.getContents().add(content);
        ref.setContent(content);
    }
}
