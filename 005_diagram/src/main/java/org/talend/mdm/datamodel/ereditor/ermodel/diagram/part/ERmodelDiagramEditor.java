package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.internal.parts.DirectEditKeyHandler;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDiagramDocument;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDocument;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.document.IDocumentProvider;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.parts.DiagramDocumentEditor;
import org.eclipse.ui.IEditorInput;
import org.talend.mdm.datamodel.ereditor.diagram.common.part.EREditorKeyHandler;

/**
 * @generated
 */
public class ERmodelDiagramEditor extends DiagramDocumentEditor {

    /**
     * @generated
     */
    public static final String ID = "org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditorID";

    /**
     * @generated
     */
    public static final String CONTEXT_ID = "org.talend.mdm.datamodel.ereditor.ermodel.diagram.ui.diagramContext";

    /**
     * @generated
     */
    public ERmodelDiagramEditor() {
        super(true);

    }

    /**
     * @generated
     */
    public ERmodelDiagramEditor(boolean flyoutPaletteDefaultIsOpen) {
        super(flyoutPaletteDefaultIsOpen);

    }

    /**
     * @generated
     */
    protected String getContextID() {
        return CONTEXT_ID;
    }

    /**
     * @generated
     */
    protected PaletteRoot createPaletteRoot(PaletteRoot existingPaletteRoot) {
        PaletteRoot root = super.createPaletteRoot(existingPaletteRoot);
        (new ERmodelPaletteFactory()).fillPalette(root);
        return root;
    }

    /**
     * @generated
     */
    protected PreferencesHint getPreferencesHint() {
        return ERmodelDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT;
    }

    /**
     * @generated
     */
    public String getContributorId() {
        return "org.talend.mdm.datamodel.ereditor.diagram";
    }

    /**
     * @generated
     */
    protected IDocumentProvider getDocumentProvider(IEditorInput input) {
        if (input instanceof URIEditorInput) {
            return ERmodelDiagramEditorPlugin.getInstance().getDocumentProvider();
        }
        return super.getDocumentProvider(input);
    }

    /**
     * @generated
     */
    public TransactionalEditingDomain getEditingDomain() {
        IDocument document = getEditorInput() == null ? null : getDocumentProvider().getDocument(getEditorInput());
        if (document instanceof IDiagramDocument) {
            return ((IDiagramDocument) document).getEditingDomain();
        }
        return super.getEditingDomain();
    }

    /**
     * @generated
     */
    protected void setDocumentProvider(IEditorInput input) {
        if (input instanceof URIEditorInput) {
            setDocumentProvider(ERmodelDiagramEditorPlugin.getInstance().getDocumentProvider());
        } else {
            super.setDocumentProvider(input);
        }
    }

    /**
     * @generated
     */
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();
        DiagramEditorContextMenuProvider provider = new DiagramEditorContextMenuProvider(this,
                getDiagramGraphicalViewer());
        getDiagramGraphicalViewer().setContextMenu(provider);
        getSite().registerContextMenu("org.eclipse.gmf.runtime.diagram.ui.DiagramEditorContextMenu", provider,
                getDiagramGraphicalViewer());
        KeyHandler viewerKeyHandler = new EREditorKeyHandler(getDiagramGraphicalViewer())
                .setParent(getKeyHandler());
        getDiagramGraphicalViewer().setKeyHandler(
                new DirectEditKeyHandler(getDiagramGraphicalViewer()).setParent(viewerKeyHandler));
    }

}
