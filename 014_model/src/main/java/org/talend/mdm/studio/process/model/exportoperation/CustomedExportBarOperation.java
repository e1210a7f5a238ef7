/*
 * Builds one business archive for a process and writes it to a file, reporting failure through the
 * operation's status. The exportBar override gets the exporter and the configuration chosen by the
 * inherited configurationId. It creates the archive, passes whether the studio runs with a UI,
 * writes it to outputFile and records that file among the generated bars.
 */
package org.talend.mdm.studio.process.model.exportoperation;

import java.io.File;
import java.util.Collections;

import org.telnevio.engine.bpm.bar.BusinessArchive;
import org.telnevio.studio.common.log.BonitaStudioLog;
import org.telnevio.studio.engine.export.BarExporter;
import org.telnevio.studio.engine.i18n.Messages;
import org.telnevio.studio.engine.operation.ExportBarOperation;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.process.AbstractProcess;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.talend.mdm.repository.utils.UIUtil;

public class CustomedExportBarOperation extends ExportBarOperation {

 protected IStatus exportBar(final AbstractProcess process, final File outputFile, final IProgressMonitor monitor) {
        monitor.beginTask(Messages.bind(Messages.buildingBar,
                process.getName(), process.getVersion()), IProgressMonitor.UNKNOWN);
        try {
            final BarExporter barExporter = getBarExporter();
            final Configuration configuration = barExporter.getConfiguration(process, configurationId);
            final BusinessArchive bar = barExporter.createBusinessArchive(process, configuration,
                    Collections.emptySet(),UIUtil.isWorkInUI());
            writeBusinessArchiveToFile(outputFile, bar);
            // The file is recorded only after the write succeeded; any exception skips this line.
            getGeneratedBars().add(outputFile);
        } catch (final Exception ex) {
            BonitaStudioLog.error(ex);
            // The error is stored in the inherited status field as well as returned, so callers
            // reading the operation's status afterwards see the failure.
            status = new Status(IStatus.ERROR, "org.telnevio.studio.engine", ex.getMessage(), ex);
            return status;
        } finally {
            // Runs on both the success and the failure path, closing the task begun above.
            monitor.done();
        }
        // On success the inherited status is returned as it stands; this method does not reset it.
        return status;
    }
    
    
    
}
