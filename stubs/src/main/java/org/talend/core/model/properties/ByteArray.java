// Stand-in for the community studio's byte content of a repository file.
package org.talend.core.model.properties;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class ByteArray extends MinimalEObjectImpl.Container {

    private byte[] innerContent;

    public byte[] getInnerContent() {
        return innerContent;
    }

    public void setInnerContent(byte[] innerContent) {
        this.innerContent = innerContent;
    }
}
