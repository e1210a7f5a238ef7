package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

/**
 * The input of a process diagram editor opened from the MDM repository: the workflow's .proc file in the workflow
 * studio's project and the repository object it belongs to.
 */
public class WorkflowEditorInput extends URIEditorInput implements IRepositoryViewEditorInput {

    private final IFile file;

    private final IRepositoryViewObject viewObject;

    public WorkflowEditorInput(IFile file, IRepositoryViewObject viewObject) {
        super(URI.createPlatformResourceURI(file.getFullPath().toString(), true));
        this.file = file;
        this.viewObject = viewObject;
    }

    public IFile getFile() {
        return file;
    }

    public IRepositoryViewObject getViewObject() {
        return viewObject;
    }

    /** Workflows open in the workflow studio's process diagram editor. */
    public String getEditorId() {
        return "org.telnevio.studio.model.process.diagram.part.ProcessDiagramEditorID"; //$NON-NLS-1$
    }

    public Item getInputItem() {
        return viewObject == null ? null : viewObject.getProperty().getItem();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorkflowEditorInput && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
