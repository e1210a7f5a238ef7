package org.talend.mdm.studio.process.model.processservice;

import java.io.File;

import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.ui.IEditorPart;
import org.telnevio.studio.model.process.MainProcess;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

/**
 * Exports processes to business archives (.bar) and removes them again once deployed.
 */
class ExportProcessHandler {

    private final ProcessConfigHandler configHandler;

    private final ExportBarFileProcessor processor = new ExportBarFileProcessor();

    public ExportProcessHandler(ProcessConfigHandler configHandler) {
        this.configHandler = configHandler;
    }

    /**
     * Exports the process (or, when null, the one of the active diagram editor) and returns the archive's path. The
     * process's diagram and configuration are remembered as belonging together.
     */
    public String export(MainProcess mainProcess) throws Exception {
        MainProcess process = mainProcess != null ? mainProcess : getMainProcessFromTopEditor();
        String path = processor.export(process);
        if (process != null && process.eResource() instanceof XMIResource && !process.getElements().isEmpty()) {
            String poolId = ((XMIResource) process.eResource()).getID(process.getElements().get(0));
            configHandler.updateProcessConfig(WorkflowUtil.getProcFileName(process.getName(), process.getVersion()),
                    poolId + ".conf"); //$NON-NLS-1$
        }
        return path;
    }

    public void clearExportedBosArchive(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public MainProcess getMainProcessFromTopEditor() {
        return processor.getMainProcessFromTopEditor();
    }

    public boolean isWorkflowEditor(IEditorPart part) {
        return processor.isWorkflowEditor(part);
    }
}
