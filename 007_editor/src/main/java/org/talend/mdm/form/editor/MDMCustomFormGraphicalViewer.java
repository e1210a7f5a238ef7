/*
 * Graphiti viewer for the custom form editor. When the diagram itself is selected, it reports the
 * editor's repository object as the selection instead. Before every selection change it resets the
 * editor's property contributor id. The editor's diagram behavior sets the editor and repository
 * object right after construction.
 */
package org.talend.mdm.form.editor;

import org.eclipse.gef.EditPart;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.internal.editor.GraphitiScrollingGraphicalViewer;
import org.eclipse.graphiti.ui.internal.parts.DiagramEditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.talend.core.model.repository.IRepositoryViewObject;

/**
 * MDMCustomFormGraphicalViewer.
 */
public class MDMCustomFormGraphicalViewer extends GraphitiScrollingGraphicalViewer {

    /**
     * When null, getSelection reports the viewer's own selection unchanged.
     */
    IRepositoryViewObject repositoryViewObj;

    MDMCustomFormEditor editor;

    /**
     * Getter for repositoryViewObj.
     * 
     * @return the repositoryViewObj
     */
    public IRepositoryViewObject getRepositoryViewObj() {
        return this.repositoryViewObj;
    }

    /**
     * Sets the repositoryViewObj.
     * 
     * @param repositoryViewObj the repositoryViewObj to set
     */
    public void setRepositoryViewObj(IRepositoryViewObject repositoryViewObj) {
        this.repositoryViewObj = repositoryViewObj;
    }

    /**
     * MDMCustomFormGraphicalViewer.
     * 
     * @param diagramBehavior
     */
    public MDMCustomFormGraphicalViewer(DiagramBehavior diagramBehavior) {
        super(diagramBehavior);

    }

    /** {@inheritDoc} */
    @Override
    public ISelection getSelection() {
        ISelection sel = super.getSelection();
        if ((sel instanceof IStructuredSelection) && (repositoryViewObj != null)
                && (((IStructuredSelection) sel).getFirstElement() instanceof DiagramEditPart)) {
            return new StructuredSelection(repositoryViewObj);
        } else {
            return sel;
        }
    }

    @Override
    public void setSelection(ISelection newSelection) {
        // Throws NullPointerException if editor has not been set before a selection is made.
        editor.setCurContributionID(MDMCustomFormEditor.MDMFORM_PropertyContributor);
        super.setSelection(newSelection);
    }

    @Override
    public void select(EditPart editpart) {
        // Same reset as in setSelection, for single edit part selection.
        editor.setCurContributionID(MDMCustomFormEditor.MDMFORM_PropertyContributor);
        super.select(editpart);
    }
}
