// Stand-in for Graphiti (not served): the diagram editor part: an editor whose behavior shows and saves a Graphiti diagram.
package org.eclipse.graphiti.ui.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

public class DiagramEditor extends EditorPart implements IDiagramContainerUI, ITabbedPropertySheetPageContributor {

    private DiagramBehavior diagramBehavior;

    protected DiagramBehavior createDiagramBehavior() {
        return new DiagramBehavior(this);
    }

    public DiagramBehavior getDiagramBehavior() {
        return diagramBehavior;
    }

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // Other inputs are refused here; Graphiti's editor first converts file and URI inputs to a
        // diagram editor input.
        if (!(input instanceof IDiagramEditorInput)) {
            throw new PartInitException("Not a diagram editor input: " + input); //$NON-NLS-1$
        }
        setSite(site);
        diagramBehavior = createDiagramBehavior();
        setInput(input);
    }

    @Override
    protected void setInput(IEditorInput input) {
        super.setInput(input);
        if (diagramBehavior != null && input instanceof IDiagramEditorInput) {
            diagramBehavior.setInput((IDiagramEditorInput) input);
        }
    }

    public IDiagramEditorInput getDiagramEditorInput() {
        return (IDiagramEditorInput) getEditorInput();
    }

    @Override
    public void createPartControl(Composite parent) {
        diagramBehavior.createPartControl(parent);
    }

    public GraphicalViewer getGraphicalViewer() {
        return diagramBehavior.getGraphicalViewer();
    }

    public TransactionalEditingDomain getEditingDomain() {
        return diagramBehavior.getEditingDomain();
    }

    public IDiagramTypeProvider getDiagramTypeProvider() {
        return diagramBehavior.getDiagramTypeProvider();
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
        diagramBehavior.saveModel();
        firePropertyChange(PROP_DIRTY);
    }

    @Override
    public void doSaveAs() {
        // not offered
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return diagramBehavior != null && diagramBehavior.isDirty();
    }

    public void refreshTitle() {
        String name = getDiagramTypeProvider() == null || getDiagramTypeProvider().getDiagram() == null ? null
                : getDiagramTypeProvider().getDiagram().getName();
        if (name != null) {
            setPartName(name);
        }
    }

    public String getContributorId() {
        return getDiagramTypeProvider().getProviderId();
    }

    @Override
    public void setFocus() {
        if (getGraphicalViewer() != null && getGraphicalViewer().getControl() != null) {
            getGraphicalViewer().getControl().setFocus();
        }
    }
}
