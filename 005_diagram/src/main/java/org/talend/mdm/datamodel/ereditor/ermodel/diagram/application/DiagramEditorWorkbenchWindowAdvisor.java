package org.talend.mdm.datamodel.ereditor.ermodel.diagram.application;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.Messages;

/**
 * @generated
 */
public class DiagramEditorWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

    /** @generated */
    public DiagramEditorWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    /** @generated */
    public void preWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setInitialSize(new org.eclipse.swt.graphics.Point(1000, 700));
        configurer.setShowCoolBar(false);
        configurer.setShowStatusLine(true);
        configurer.setTitle(Messages.DiagramEditorWorkbenchWindowAdvisor_Title);
    }
}
