// Stand-in for GMF runtime's DiagramEditor: an editor showing a notation diagram in a GEF viewer, with a palette
// and the editing domain that runs its commands.
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.editpart.EditPartService;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

public abstract class DiagramEditor extends EditorPart implements IDiagramWorkbenchPart,
        ITabbedPropertySheetPageContributor {

    private final DiagramEditDomain editDomain = new DiagramEditDomain(this);

    private DiagramGraphicalViewer viewer;

    private KeyHandler keyHandler;

    private Diagram diagram;

    private TransactionalEditingDomain editingDomain;

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);
        setPartName(input.getName());
        editDomain.setPaletteRoot(createPaletteRoot(null));
    }

    public Diagram getDiagram() {
        return diagram;
    }

    protected void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    public TransactionalEditingDomain getEditingDomain() {
        return editingDomain;
    }

    protected void setEditingDomain(TransactionalEditingDomain editingDomain) {
        this.editingDomain = editingDomain;
    }

    public DiagramEditDomain getDiagramEditDomain() {
        return editDomain;
    }

    public IDiagramGraphicalViewer getDiagramGraphicalViewer() {
        return viewer;
    }

    public DiagramEditPart getDiagramEditPart() {
        return viewer == null ? null : (DiagramEditPart) viewer.getContents();
    }

    protected PreferencesHint getPreferencesHint() {
        return PreferencesHint.USE_DEFAULTS;
    }

    protected KeyHandler getKeyHandler() {
        if (keyHandler == null) {
            // The stub's key handler starts empty, so no key runs an action, while GMF's editor
            // binds keys such as delete and direct edit to actions.
            keyHandler = new KeyHandler();
        }
        return keyHandler;
    }

    /**
     * The palette: a group with the selection tool, to which editors add their tools.
     */
    protected PaletteRoot createPaletteRoot(PaletteRoot existingPaletteRoot) {
        PaletteRoot root = existingPaletteRoot != null ? existingPaletteRoot : new PaletteRoot();
        PaletteGroup standard = new PaletteGroup("Standard"); //$NON-NLS-1$
        standard.setId("standardGroup"); //$NON-NLS-1$
        // made without a tool class: GEF 3.2 checks tool classes with a JFace class that JFace no longer has
        ToolEntry select = new ToolEntry("Select", "Select", null, null) { //$NON-NLS-1$ //$NON-NLS-2$

            @Override
            public Tool createTool() {
                Tool tool = new SelectionTool();
                tool.setProperties(getToolProperties());
                return tool;
            }
        };
        standard.add(select);
        root.add(standard);
        root.setDefaultEntry(select);
        return root;
    }

    public void createPartControl(Composite parent) {
        viewer = new DiagramGraphicalViewer();
        viewer.createControl(parent);
        editDomain.addViewer(viewer);
        configureGraphicalViewer();
        viewer.setContents(getDiagram());
    }

    protected void configureGraphicalViewer() {
        DiagramRootEditPart root = new DiagramRootEditPart();
        root.setPreferencesHint(getPreferencesHint());
        viewer.setRootEditPart(root);
        viewer.setEditPartFactory(EditPartService.getInstance());
        // GMF installs a DirectEditKeyHandler here; the stub uses GEF's plain viewer key handler.
        viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).setParent(getKeyHandler()));
        getSite().setSelectionProvider(viewer);
    }

    public void setFocus() {
        if (viewer != null && viewer.getControl() != null) {
            viewer.getControl().setFocus();
        }
    }

    public boolean isDirty() {
        return editDomain.getCommandStack().isDirty();
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public void doSaveAs() {
    }

    public void doSave(IProgressMonitor monitor) {
        editDomain.getCommandStack().markSaveLocation();
    }
}
