// Stand-in for the community studio's item property (id, label, version of a repository item).
package org.talend.core.model.properties;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Setters here notify no adapters, unlike generated EMF setters, which send a notification on each
 * change.
 */
public class Property extends MinimalEObjectImpl.Container {

    private String id;

    private String label;

    private String version;

    private String description;

    private Item item;

    private User author;

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
        if (item != null && item.getProperty() != this) {
            item.setProperty(this);
        }
    }
}
