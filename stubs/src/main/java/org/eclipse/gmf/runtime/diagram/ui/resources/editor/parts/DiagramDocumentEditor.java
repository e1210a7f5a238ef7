// Stand-in for GMF runtime's DiagramDocumentEditor: a diagram editor whose diagram comes from a document provider.
package org.eclipse.gmf.runtime.diagram.ui.resources.editor.parts;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDiagramDocument;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDocument;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDocumentProvider;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public abstract class DiagramDocumentEditor extends DiagramEditor {

    private final boolean hasFlyoutPalette;

    private IDocumentProvider documentProvider;

    public DiagramDocumentEditor(boolean hasFlyoutPalette) {
        this.hasFlyoutPalette = hasFlyoutPalette;
    }

    public boolean hasFlyoutPalette() {
        return hasFlyoutPalette;
    }

    protected String getContextID() {
        return null;
    }

    public IDocumentProvider getDocumentProvider() {
        return documentProvider;
    }

    protected IDocumentProvider getDocumentProvider(IEditorInput input) {
        return null;
    }

    protected void setDocumentProvider(IDocumentProvider provider) {
        this.documentProvider = provider;
    }

    protected void setDocumentProvider(IEditorInput input) {
        setDocumentProvider(getDocumentProvider(input));
    }

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setDocumentProvider(input);
        if (getDocumentProvider() == null) {
            throw new PartInitException("No document provider for " + input.getName()); //$NON-NLS-1$
        }
        try {
            getDocumentProvider().connect(input);
        } catch (CoreException e) {
            throw new PartInitException(e.getStatus());
        }
        super.init(site, input);
        IDocument document = getDocumentProvider().getDocument(input);
        if (document instanceof IDiagramDocument) {
            setDiagram(((IDiagramDocument) document).getDiagram());
            setEditingDomain(((IDiagramDocument) document).getEditingDomain());
        }
    }

    @Override
    public TransactionalEditingDomain getEditingDomain() {
        return super.getEditingDomain();
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
        try {
            getDocumentProvider().saveDocument(monitor, getEditorInput(),
                    getDocumentProvider().getDocument(getEditorInput()), true);
        } catch (CoreException e) {
            throw new IllegalStateException(e);
        }
        super.doSave(monitor);
    }

    @Override
    public void dispose() {
        if (getDocumentProvider() != null && getEditorInput() != null) {
            getDocumentProvider().disconnect(getEditorInput());
        }
        super.dispose();
    }
}
