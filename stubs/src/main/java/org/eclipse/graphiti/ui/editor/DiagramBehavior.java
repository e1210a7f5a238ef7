// Stand-in for Graphiti (not served): what a diagram editor does: loads the diagram with its editing domain, builds the viewer, runs
// features as undoable commands and saves the resources.
package org.eclipse.graphiti.ui.editor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.ui.internal.editor.GraphitiScrollingGraphicalViewer;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.swt.widgets.Composite;

public class DiagramBehavior implements IDiagramBehavior {

    private final IDiagramContainerUI diagramContainer;

    private TransactionalEditingDomain editingDomain;

    private Diagram diagram;

    private IDiagramTypeProvider diagramTypeProvider;

    private GraphicalViewer graphicalViewer;

    public DiagramBehavior(IDiagramContainerUI diagramContainer) {
        this.diagramContainer = diagramContainer;
    }

    public IDiagramContainerUI getDiagramContainer() {
        return diagramContainer;
    }

    /**
     * Loads the diagram of the input into a new editing domain and creates its type provider.
     */
    public void setInput(IDiagramEditorInput input) {
        MmPackage.init();
        editingDomain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain();
        ResourceSet resourceSet = editingDomain.getResourceSet();
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl()); //$NON-NLS-1$
        URI uri = input.getUri();
        Resource resource = resourceSet.getResource(uri.trimFragment(), true);
        EObject found = uri.hasFragment() ? resource.getEObject(uri.fragment()) : null;
        if (!(found instanceof Diagram)) {
            for (EObject root : resource.getContents()) {
                if (root instanceof Diagram) {
                    found = root;
                    break;
                }
            }
        }
        diagram = (Diagram) found;
        diagramTypeProvider = GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram, input.getProviderId());
        diagramTypeProvider.init(diagram, this);
    }

    public void createPartControl(Composite parent) {
        createGraphicalViewer(parent);
    }

    protected void createGraphicalViewer(Composite parent) {
        initGraphicalViewer(new GraphitiScrollingGraphicalViewer(this), parent);
    }

    /**
     * Gives the viewer its control and the diagram as contents.
     */
    protected void initGraphicalViewer(GraphicalViewer viewer, Composite parent) {
        viewer.createControl(parent);
        viewer.setContents(diagram);
        graphicalViewer = viewer;
    }

    public GraphicalViewer getGraphicalViewer() {
        return graphicalViewer;
    }

    public TransactionalEditingDomain getEditingDomain() {
        return editingDomain;
    }

    public IDiagramTypeProvider getDiagramTypeProvider() {
        return diagramTypeProvider;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    /**
     * Runs a feature as one undoable command, then redraws.
     */
    public void executeFeature(final IFeature feature, final IContext context) {
        // Returns nothing here, while Graphiti's executeFeature returns the result of the feature.
        editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, feature.getName()) {

            @Override
            protected void doExecute() {
                if (feature.canExecute(context)) {
                    feature.execute(context);
                }
            }
        });
        refresh();
    }

    public void refresh() {
        if (graphicalViewer != null && graphicalViewer.getContents() != null) {
            EditPart contents = graphicalViewer.getContents();
            contents.refresh();
        }
    }

    public boolean isDirty() {
        return editingDomain != null && ((BasicCommandStack) editingDomain.getCommandStack()).isSaveNeeded();
    }

    /**
     * Saves every loaded resource of the domain and marks the command stack saved.
     */
    public void saveModel() {
        List<Resource> saved = new ArrayList<>();
        for (Resource resource : editingDomain.getResourceSet().getResources()) {
            if (resource.isLoaded() && !editingDomain.isReadOnly(resource)) {
                try {
                    resource.save(null);
                    saved.add(resource);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
        diagramTypeProvider.resourcesSaved(diagram, saved.toArray(new Resource[saved.size()]));
    }
}
