package org.talend.mdm.datamodel.ereditor.diagram.custom.part;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.LayerManager;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditor;

/**
 * The ER diagram editor with the customisations: model changes reach the sync processors through the
 * {@link NotificationDispatcher} kept as the viewer property {@value NotificationDispatcher#SYNC_DISPATCH}, and the
 * context menu is filtered by the parts' context-menu policies.
 */
public class CustomERmodelDiagramEditor extends ERmodelDiagramEditor {

    static final String ENTITY_CONNECTION_LAYER = "Entity Connection Layer"; //$NON-NLS-1$

    static final String SELECTION_FEEDBACK_LAYER = "Selection Feedback Layer"; //$NON-NLS-1$

    public static final String ID = "org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramEditorID"; //$NON-NLS-1$

    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();
        // the layers the custom parts and policies draw on: foreign-key edges and selection outlines
        LayerManager layers = (LayerManager) getDiagramGraphicalViewer().getRootEditPart();
        ((LayeredPane) layers.getLayer(LayerConstants.PRINTABLE_LAYERS)).add(new ConnectionLayer(),
                ENTITY_CONNECTION_LAYER);
        ((LayeredPane) layers.getLayer(LayerConstants.SCALABLE_LAYERS)).add(new FreeformLayer(),
                SELECTION_FEEDBACK_LAYER);
        getDiagramGraphicalViewer().setProperty(NotificationDispatcher.SYNC_DISPATCH, new NotificationDispatcher(this));
        CustomDiagramEditorContextMenuProvider provider = new CustomDiagramEditorContextMenuProvider(this,
                getDiagramGraphicalViewer());
        getDiagramGraphicalViewer().setContextMenu(provider);
        getSite().registerContextMenu("org.eclipse.gmf.runtime.diagram.ui.DiagramEditorContextMenu", provider, //$NON-NLS-1$
                getDiagramGraphicalViewer());
        FigureHelper.setDiagramEditor(this);
    }

    @Override
    public void dispose() {
        if (FigureHelper.getDiagramEditor() == this) {
            FigureHelper.setDiagramEditor(null);
        }
        super.dispose();
    }
}
