// Stand-in for GMF runtime's AbstractDocumentProvider: one document per connected editor input.
package org.eclipse.gmf.runtime.diagram.ui.resources.editor.document;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractDocumentProvider implements IDocumentProvider {

    private final Map<Object, IDocument> documents = new HashMap<>();

    private final Map<Object, Integer> counts = new HashMap<>();

    public void connect(Object element) throws CoreException {
        if (!documents.containsKey(element)) {
            documents.put(element, createDocument(element));
        }
        counts.merge(element, 1, Integer::sum);
    }

    public void disconnect(Object element) {
        Integer count = counts.get(element);
        if (count == null) {
            return;
        }
        if (count <= 1) {
            counts.remove(element);
            disposeDocument(element, documents.remove(element));
        } else {
            counts.put(element, count - 1);
        }
    }

    public IDocument getDocument(Object element) {
        return documents.get(element);
    }

    public boolean canSaveDocument(Object element) {
        // Any connected input counts as savable here, dirty or not, while Eclipse's provider
        // answers from whether the document can be saved, which follows its changes.
        return documents.containsKey(element);
    }

    public void saveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite)
            throws CoreException {
        doSaveDocument(monitor, element, document, overwrite);
    }

    protected abstract IDocument createDocument(Object element) throws CoreException;

    protected abstract void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document,
            boolean overwrite) throws CoreException;

    protected void disposeDocument(Object element, IDocument document) {
    }
}
