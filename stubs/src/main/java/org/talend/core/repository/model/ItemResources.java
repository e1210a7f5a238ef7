// Stand-in for the community studio's repository files of an item version: the property lives in the .properties
// resource and the item in the .item resource beside it, and each reference file is written beside them.
package org.talend.core.repository.model;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;

final class ItemResources {

    private static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$

    private static final ResourceSet RESOURCES = new ResourceSetImpl();

    private ItemResources() {
    }

    /**
     * Writes the .item file (the item's type and id) and the reference files beside the written .properties file, and
     * puts property and item in the resources of those files unless they have resources already.
     */
    static synchronized void write(Item item, File propertiesFile) throws IOException {
        String path = propertiesFile.getAbsolutePath();
        String base = path.substring(0, path.length() - PROPERTIES_EXTENSION.length());
        File itemFile = new File(base + ".item"); //$NON-NLS-1$
        String content = item.getClass().getName() + " " + item.getProperty().getId() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
        if (item instanceof org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem
                && ((org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem) item).getMDMServerObject() != null) {
            // the server object's class and name on a second line
            org.talend.mdm.repository.model.mdmserverobject.MDMServerObject object = ((org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem) item)
                    .getMDMServerObject();
            content += object.getClass().getName() + " " + object.getName() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        Files.write(itemFile.toPath(), content.getBytes(StandardCharsets.UTF_8));
        for (ReferenceFileItem ref : item.getReferenceResources()) {
            // a linked file (its content in a resource of its own) is its own storage; others sit beside the item
            if (ref.getContent() != null && ref.getContent().getInnerContent() != null && ref.getContent().eResource() == null) {
                Files.write(new File(base + "." + ref.getExtension()).toPath(), ref.getContent().getInnerContent()); //$NON-NLS-1$
            }
        }
        attach(item.getProperty(), propertiesFile);
        attach(item, itemFile);
    }

    /** The resource of an item version's .item file, beside its .properties file. */
    static synchronized Resource itemResource(File propertiesFile) {
        String path = propertiesFile.getAbsolutePath();
        URI uri = URI.createFileURI(path.substring(0, path.length() - PROPERTIES_EXTENSION.length()) + ".item"); //$NON-NLS-1$
        Resource resource = RESOURCES.getResource(uri, false);
        if (resource == null) {
            resource = new ResourceImpl(uri);
            RESOURCES.getResources().add(resource);
        }
        return resource;
    }

    private static void attach(EObject object, File file) {
        if (object.eResource() != null) {
            return;
        }
        URI uri = URI.createFileURI(file.getAbsolutePath());
        Resource resource = RESOURCES.getResource(uri, false);
        if (resource == null) {
            resource = new ResourceImpl(uri);
            RESOURCES.getResources().add(resource);
        }
        resource.getContents().add(object);
    }
}
