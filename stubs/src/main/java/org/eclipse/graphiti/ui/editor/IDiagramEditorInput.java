// Stand-in for Graphiti (not served): the input of a diagram editor: where the diagram is and which provider shows it.
package org.eclipse.graphiti.ui.editor;

import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.IEditorInput;

public interface IDiagramEditorInput extends IEditorInput {

    URI getUri();

    String getProviderId();

    void setProviderId(String providerId);
}
