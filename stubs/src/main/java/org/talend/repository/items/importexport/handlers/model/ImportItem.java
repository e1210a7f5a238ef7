// Stand-in for the community studio's import record: one item version read from an archive, with the errors found.
package org.talend.repository.items.importexport.handlers.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.ERepositoryObjectType;

public class ImportItem {

    private final IPath path;

    private final Property property;

    private final ResourceSet resourceSet;

    private final List<String> errors = new ArrayList<String>();

    /**
     * @param path the item's .properties file in the archive
     * @param resourceSet holds the property, the item and its reference file items
     */
    public ImportItem(IPath path, Property property, ResourceSet resourceSet) {
        this.path = path;
        this.property = property;
        this.resourceSet = resourceSet;
    }

    public IPath getPath() {
        return path;
    }

    public Property getProperty() {
        return property;
    }

    public Item getItem() {
        return property.getItem();
    }

    public ERepositoryObjectType getType() {
        return ERepositoryObjectType.getItemType(getItem());
    }

    public ResourceSet getResourceSet() {
        return resourceSet;
    }

    public void addError(String error) {
        errors.add(error);
    }

    public List<String> getErrors() {
        return errors;
    }

    public boolean isValid() {
        return errors.isEmpty();
    }
}
