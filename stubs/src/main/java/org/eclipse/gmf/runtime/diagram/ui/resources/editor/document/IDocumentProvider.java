// Stand-in for GMF runtime's editor IDocumentProvider: loads and saves the document of an editor input.
package org.eclipse.gmf.runtime.diagram.ui.resources.editor.document;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IDocumentProvider {

    void connect(Object element) throws CoreException;

    void disconnect(Object element);

    IDocument getDocument(Object element);

    boolean canSaveDocument(Object element);

    void saveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite)
            throws CoreException;
}
