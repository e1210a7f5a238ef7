// Stand-in for the community studio's reference file of an item: a file kept beside the item (by extension), whose
// bytes live in their own resource.
package org.talend.core.model.properties;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class ReferenceFileItem extends MinimalEObjectImpl.Container {

    private String extension;

    private ByteArray content;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public ByteArray getContent() {
        return content;
    }

    public void setContent(ByteArray content) {
        this.content = content;
    }

    private String name;

    /** The file name without extension. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
