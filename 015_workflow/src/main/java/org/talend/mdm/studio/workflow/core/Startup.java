/*
 * Makes the MDM repository view appear whenever the process or form perspective is activated. At
 * workbench start it registers a perspective listener on the window that is active at that moment.
 * When either perspective is activated, the listener brings an already open MDM view to the front.
 * Otherwise it places the view's model part beside the palette part in the window model and then
 * opens the view.
 */
package org.talend.mdm.studio.workflow.core;

import java.util.List;

import org.apache.log4j.Logger;
import org.telnevio.studio.diagram.custom.perspective.PerspectiveProcessFactory;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.basic.impl.PartImpl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.e4.compatibility.ModeledPageLayoutUtils;

public class Startup implements IStartup {

    private static Logger log = Logger.getLogger(Startup.class);

    private static final String MDM_VIEW_ID = "org.talend.mdm.repository.ui.navigator.MDMRepositoryView"; //$NON-NLS-1$

    private static final String FORM_PERSPECTIVE_ID = "org.telnevio.studio.common.perspective.form"; //$NON-NLS-1$

    @Override
    public void earlyStartup() {
        // Eclipse calls earlyStartup outside the UI thread, so the listener registration is posted
        // to the display with asyncExec and runs on the UI thread later.
        setupBPMPerspectiveListener();
    }

    /**
     * when process perspective or form perspective opened , add MDMRepositoryView to perspective.
     */
    private void setupBPMPerspectiveListener() {

        final IWorkbench workbench = PlatformUI.getWorkbench();
        workbench.getDisplay().asyncExec(new Runnable() {

            public void run() {

                final IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
                // Only this window gets the listener, so windows opened afterwards are not
                // covered.
                activeWorkbenchWindow.addPerspectiveListener(new BPMPerspectiveListener());

            }
        });
    }

    class BPMPerspectiveListener extends PerspectiveAdapter {

        /**
         * Other perspectives are ignored, and the view is opened only when findView returns null
         * for the current page.
         */
        public void perspectiveActivated(final IWorkbenchPage page, final IPerspectiveDescriptor perspective) {
            String perspectiveId = perspective.getId();
            if (PerspectiveProcessFactory.PROCESS_PERSPECTIVE_ID.equals(perspectiveId)
                    || FORM_PERSPECTIVE_ID.equals(perspectiveId)) {
                IViewPart mdmView = page.findView(MDM_VIEW_ID);
                if (mdmView != null) {
                    page.bringToTop(mdmView);
                } else {
                    showMDMRepository(page, perspective);
                }
            }
        }

        /**
         * Looks up the MDM view part and the palette part among the window's shared elements and
         * inserts the MDM part to the left of the palette. It then opens and raises the view, and
         * a failure to open is only logged.
         */
        private void showMDMRepository(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
            PartImpl mdmRepositoryPart = null;
            PartImpl palettePart = null;
            MWindow windowModel = ((WorkbenchPage) page).getWindowModel();
            List<MUIElement> sharedElements = windowModel.getSharedElements();
            // If several shared parts carry the same id, the last one found is kept.
            for (MUIElement uie : sharedElements) {
                if (uie instanceof PartImpl) {
                    PartImpl part = (PartImpl) uie;
                    String elementId = part.getElementId();
                    if (elementId.equals(MDM_VIEW_ID)) {
                        mdmRepositoryPart = part;
                    }
                    if (elementId.equals("org.telnevio.studio.bpmn.palette_view")) { //$NON-NLS-1$
                        palettePart = (PartImpl) uie;
                    }
                }
            }
            // The layout helper is built with the model service taken from the window's context;
            // SWT.LEFT and 50 are the side and ratio arguments passed to insert.
            new ModeledPageLayoutUtils(windowModel.getContext().get(EModelService.class)).insert(mdmRepositoryPart,
                    palettePart, SWT.LEFT, 50);
            try {
                IViewPart view = page.showView(MDM_VIEW_ID);
                page.bringToTop(view);
            } catch (PartInitException e) {
                log.error(e.getMessage(), e);
            }
        }
    };

}
