// Stand-in for EMF common UI's URIEditorInput: an editor input naming a resource by URI.
package org.eclipse.emf.common.ui;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class URIEditorInput implements IEditorInput {

    private final URI uri;

    private String name;

    public URIEditorInput(URI uri) {
        this.uri = uri;
    }

    public URIEditorInput(URI uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public URI getURI() {
        return uri;
    }

    public boolean exists() {
        return true;
    }

    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    public String getName() {
        return name != null ? name : uri.lastSegment();
    }

    /**
     * Gives null in this stub, so the input is never saved with the workbench; EMF's
     * URIEditorInput returns itself as its persistable element.
     */
    public IPersistableElement getPersistable() {
        return null;
    }

    public String getToolTipText() {
        return uri.toString();
    }

    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof URIEditorInput && uri.equals(((URIEditorInput) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
