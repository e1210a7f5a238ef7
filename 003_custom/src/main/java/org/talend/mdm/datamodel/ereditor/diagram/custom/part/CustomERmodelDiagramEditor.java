package org.talend.mdm.datamodel.ereditor.diagram.custom.part;

import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditor;

/**
 * The ER diagram editor with the customisations: model changes reach the sync processors through the
 * {@link NotificationDispatcher} kept as the viewer property {@value NotificationDispatcher#SYNC_DISPATCH}, and the
 * context menu is filtered by the parts' context-menu policies.
 */
public class CustomERmodelDiagramEditor extends ERmodelDiagramEditor {

    public static final String ID = "org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramEditorID"; //$NON-NLS-1$

    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();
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
