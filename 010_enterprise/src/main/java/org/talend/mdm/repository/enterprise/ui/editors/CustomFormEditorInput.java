/*
 * Editor input that ties a repository object to a Graphiti diagram file stored beside the object's
 * item file. The constructor derives the diagram URI and keeps the object and provider id. It then
 * writes an empty diagram if that file does not exist yet, so the editor always finds a file to
 * load. Equality and hash are those of the URI-based parent, with equality limited to other inputs
 * of this class.
 */
package org.talend.mdm.repository.enterprise.ui.editors;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.IDiagramEditorInput;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

/**
 * The input of the custom form editor: the form item of the repository and the diagram file beside it
 * ({@code <item>.form}), which is created with an empty diagram the first time the form is opened.
 */
public class CustomFormEditorInput extends URIEditorInput implements IRepositoryViewEditorInput, IDiagramEditorInput {

    public static final String FORM_EXTENSION = "form"; //$NON-NLS-1$

    private final IRepositoryViewObject viewObject;

    private String providerId;

    public CustomFormEditorInput(IRepositoryViewObject viewObject, String providerId) {
        super(diagramUri(viewObject.getProperty().getItem()), viewObject.getLabel());
        this.viewObject = viewObject;
        this.providerId = providerId;
        // Runs after providerId is set, because the new diagram is created with it.
        createDiagramIfMissing();
    }

    private static URI diagramUri(Item item) {
        String path = ProxyRepositoryFactory.getInstance().getItemFile(item).getAbsolutePath();
        // Replaces everything after the last dot of the item file, e.g. .../Product_0.1.item
        // becomes .../Product_0.1.form.
        return URI.createFileURI(path.substring(0, path.lastIndexOf('.') + 1) + FORM_EXTENSION);
    }

    private void createDiagramIfMissing() {
        // An existing file is kept as it is, so reopening never overwrites an edited diagram.
        if (new File(getURI().toFileString()).exists()) {
            return;
        }
        ResourceSetImpl resourceSet = new ResourceSetImpl();
        // Registers the XMI factory for the form extension in this resource set only, so
        // createResource can build a resource for the URI.
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(FORM_EXTENSION, new XMIResourceFactoryImpl());
        Resource resource = resourceSet.createResource(getURI());
        // The diagram is named after the object's label and built for the given provider id.
        Diagram diagram = Graphiti.getPeCreateService().createDiagram(providerId, viewObject.getLabel(), false);
        resource.getContents().add(diagram);
        try {
            resource.save(null);
        } catch (IOException e) {
            // A failed save stops the constructor with an unchecked exception, so no input is
            // created without its file.
            throw new IllegalStateException(e);
        }
    }

    public URI getUri() {
        return getURI();
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public Item getInputItem() {
        return viewObject.getProperty().getItem();
    }

    public IRepositoryViewObject getViewObject() {
        return viewObject;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomFormEditorInput && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
