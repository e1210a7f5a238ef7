// Stand-in for the community studio's import of items from an archive: each item version (.properties and .item files
// as the repository writes them) goes to the import handler contributed for its type (extension point
// org.talend.repository.items.importexport.handler, importItemsHandler class and type).
package org.talend.repository.items.importexport.manager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ItemState;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.mdm.repository.core.service.ImportService;
import org.talend.mdm.repository.ui.wizards.imports.handlers.CommonMdmImportHandler;
import org.talend.repository.items.importexport.handlers.model.ImportItem;

public class ImportExportHandlersManager {

    public static final String POINT = "org.talend.repository.items.importexport.handler"; //$NON-NLS-1$

    private static final Logger log = Logger.getLogger(ImportExportHandlersManager.class);

    /**
     * Imports every item version of the archive that its type's handler accepts; returns the records (with their
     * errors), imported or not.
     */
    public List<ImportItem> importItems(ResourcesManager resManager, boolean overwrite, IProgressMonitor monitor)
            throws IOException, CoreException {
        Map<ImportItem, CommonMdmImportHandler> checked = new LinkedHashMap<ImportItem, CommonMdmImportHandler>();
        List<ImportItem> all = new ArrayList<ImportItem>();
        for (IPath path : resManager.getPaths()) {
            if ("properties".equals(path.getFileExtension())) { //$NON-NLS-1$
                ImportItem importItem = read(resManager, path);
                all.add(importItem);
                CommonMdmImportHandler handler = findHandler(importItem.getType());
                if (handler != null && handler.checkItem(resManager, importItem, overwrite) && importItem.isValid()) {
                    checked.put(importItem, handler);
                }
            }
        }
        ImportService.setImporting(true);
        try {
            for (CommonMdmImportHandler handler : new java.util.LinkedHashSet<CommonMdmImportHandler>(checked.values())) {
                handler.preImport(monitor, resManager, checked.keySet().toArray(new ImportItem[0]), all.toArray(new ImportItem[0]));
            }
            for (Map.Entry<ImportItem, CommonMdmImportHandler> entry : checked.entrySet()) {
                try {
                    entry.getValue().importItemRecord(monitor, resManager, entry.getKey());
                    entry.getValue().afterImportingItems(monitor, resManager, entry.getKey());
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                    entry.getKey().addError(String.valueOf(e.getMessage()));
                }
            }
        } finally {
            ImportService.setImporting(false);
        }
        return all;
    }

    private static CommonMdmImportHandler findHandler(ERepositoryObjectType type) throws CoreException {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(POINT)) {
            if (type != null && type.getType().equals(element.getAttribute("type"))) { //$NON-NLS-1$
                return (CommonMdmImportHandler) element.createExecutableExtension("class"); //$NON-NLS-1$
            }
        }
        return null;
    }

    /** The item version of the .properties file (and the .item file beside it), with its reference file items. */
    private static ImportItem read(ResourcesManager resManager, IPath path) throws IOException {
        Properties props = new Properties();
        try (InputStream in = resManager.getStream(path)) {
            props.load(in);
        }
        String itemText;
        try (InputStream in = resManager.getStream(path.removeFileExtension().addFileExtension("item"))) { //$NON-NLS-1$
            itemText = in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8).trim(); //$NON-NLS-1$
        }
        Property property = new Property();
        property.setId(props.getProperty("id")); //$NON-NLS-1$
        property.setLabel(props.getProperty("label")); //$NON-NLS-1$
        property.setVersion(props.getProperty("version")); //$NON-NLS-1$
        ResourceSet resourceSet = new ResourceSetImpl();
        Resource resource = new ResourceImpl(URI.createURI(path.toString()));
        resourceSet.getResources().add(resource);
        resource.getContents().add(property);
        ImportItem importItem = new ImportItem(path, property, resourceSet);
        try {
            String[] lines = itemText.split("\n"); //$NON-NLS-1$
            Item item = (Item) Class.forName(lines[0].split(" ")[0]).getDeclaredConstructor().newInstance(); //$NON-NLS-1$
            item.setProperty(property);
            if (lines.length > 1 && item instanceof org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem) {
                // the server object's class and name
                int space = lines[1].indexOf(' ');
                org.talend.mdm.repository.model.mdmserverobject.MDMServerObject object = (org.talend.mdm.repository.model.mdmserverobject.MDMServerObject) Class
                        .forName(lines[1].substring(0, space)).getDeclaredConstructor().newInstance();
                object.setName(lines[1].substring(space + 1).trim());
                ((org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem) item).setMDMServerObject(object);
            }
            ItemState state = new ItemState();
            state.setDeleted(Boolean.parseBoolean(props.getProperty("deleted"))); //$NON-NLS-1$
            item.setState(state);
            resource.getContents().add(item);
            String references = props.getProperty("references", ""); //$NON-NLS-1$ //$NON-NLS-2$
            for (String reference : references.isEmpty() ? new String[0] : references.split(",")) { //$NON-NLS-1$
                ReferenceFileItem ref = new ReferenceFileItem();
                int dot = reference.lastIndexOf('.');
                ref.setName(reference.substring(0, dot));
                ref.setExtension(reference.substring(dot + 1));
                item.getReferenceResources().add(ref);
                resource.getContents().add(ref);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            importItem.addError("Unknown item in " + path); //$NON-NLS-1$
        }
        return importItem;
    }
}
