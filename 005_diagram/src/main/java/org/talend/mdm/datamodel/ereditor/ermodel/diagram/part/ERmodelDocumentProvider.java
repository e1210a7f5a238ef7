package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.AbstractDocumentProvider;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.DiagramDocument;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDiagramDocument;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDocument;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.osgi.util.NLS;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.util.ERmodelXSDUtil;

/**
 * Loads a diagram file and binds its ER model to the data model's schema beside it; saves both.
 *
 * @generated
 */
public class ERmodelDocumentProvider extends AbstractDocumentProvider {

    /** @generated */
    protected IDocument createDocument(Object element) throws CoreException {
        if (!(element instanceof URIEditorInput)) {
            throw new CoreException(new Status(IStatus.ERROR, ERmodelDiagramEditorPlugin.ID, 0, NLS.bind(
                    Messages.ERmodelDocumentProvider_IncorrectInputError, element,
                    "org.eclipse.emf.common.ui.URIEditorInput"), null)); //$NON-NLS-1$
        }
        DiagramDocument document = new DiagramDocument();
        document.setEditingDomain(createEditingDomain());
        setDocumentContent(document, (URIEditorInput) element);
        return document;
    }

    /** @generated */
    private TransactionalEditingDomain createEditingDomain() {
        return GMFEditingDomainFactory.INSTANCE.createEditingDomain();
    }

    /** @generated NOT */
    protected void setDocumentContent(DiagramDocument document, URIEditorInput input) throws CoreException {
        TransactionalEditingDomain domain = document.getEditingDomain();
        URI uri = input.getURI();
        Diagram diagram = null;
        try {
            Resource resource = domain.getResourceSet().getResource(uri, true);
            for (EObject root : resource.getContents()) {
                if (root instanceof Diagram) {
                    diagram = (Diagram) root;
                    break;
                }
            }
            if (diagram == null) {
                throw new RuntimeException(Messages.ERmodelDocumentProvider_NoDiagramInResourceError);
            }
            if (diagram.getElement() instanceof ModelContainer) {
                ERmodelXSDUtil.build((ModelContainer) diagram.getElement(),
                        ERmodelDiagramEditorUtil.loadSchema(domain.getResourceSet(),
                                ERmodelDiagramEditorUtil.getSchemaURI(uri)));
            }
        } catch (RuntimeException e) {
            throw new CoreException(new Status(IStatus.ERROR, ERmodelDiagramEditorPlugin.ID, 0,
                    Messages.ERmodelDocumentProvider_DiagramLoadingError, e));
        }
        document.setContent(diagram);
    }

    /**
     * Saves the diagram file and the data model's schema.
     *
     * @generated NOT
     */
    protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite)
            throws CoreException {
        IDiagramDocument diagramDocument = (IDiagramDocument) document;
        try {
            diagramDocument.getDiagram().eResource().save(ERmodelDiagramEditorUtil.getSaveOptions());
            ERmodelDiagramEditorUtil.saveSchemas(diagramDocument.getEditingDomain().getResourceSet());
        } catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, ERmodelDiagramEditorPlugin.ID, 0,
                    NLS.bind(Messages.ERmodelDocumentProvider_SaveDiagramTask, element), e));
        }
    }
}
