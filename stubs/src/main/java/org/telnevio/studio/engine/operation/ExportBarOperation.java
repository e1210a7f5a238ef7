// Stand-in for the workflow studio's export-bar operation: one <name>--<version>.bar per process in the target folder.
package org.telnevio.studio.engine.operation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.telnevio.engine.bpm.bar.BusinessArchive;
import org.telnevio.studio.engine.export.BarExporter;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.process.AbstractProcess;

public class ExportBarOperation implements IRunnableWithProgress {

    protected String configurationId;

    protected IStatus status = Status.OK_STATUS;

    private String targetFolder;

    private final List<AbstractProcess> processes = new ArrayList<>();

    private final List<File> generatedBars = new ArrayList<>();

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void addProcessToDeploy(AbstractProcess process) {
        processes.add(process);
    }

    @Override
    public void run(IProgressMonitor monitor) {
        for (AbstractProcess process : processes) {
            File outputFile = new File(targetFolder, process.getName() + "--" + process.getVersion() + ".bar");
            status = exportBar(process, outputFile, monitor);
            if (!status.isOK()) {
                return;
            }
        }
    }

    protected IStatus exportBar(AbstractProcess process, File outputFile, IProgressMonitor monitor) {
        try {
            BarExporter exporter = getBarExporter();
            Configuration configuration = exporter.getConfiguration(process, configurationId);
            writeBusinessArchiveToFile(outputFile, exporter.createBusinessArchive(process, configuration, Collections.emptySet(), false));
            generatedBars.add(outputFile);
            return status;
        } catch (Exception e) {
            return new Status(IStatus.ERROR, "org.telnevio.studio.engine", e.getMessage(), e);
        }
    }

    protected BarExporter getBarExporter() {
        return BarExporter.getInstance();
    }

    protected void writeBusinessArchiveToFile(File outputFile, BusinessArchive bar) throws IOException {
        bar.writeTo(outputFile);
    }

    public IStatus getStatus() {
        return status;
    }

    public List<File> getGeneratedBars() {
        return generatedBars;
    }
}
