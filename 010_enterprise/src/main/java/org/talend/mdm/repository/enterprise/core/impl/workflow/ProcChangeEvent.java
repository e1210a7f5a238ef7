package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.io.IOException;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

/**
 * One change of a workflow file (.proc, .conf or form): the file, the kind of change (1 added, 2 removed, 4 changed,
 * 64 migrated) and which side it comes from (true for the MDM workflow folder, false for the workflow studio). The
 * file's content is read when the event is made, so the sync copies the content as it was then.
 */
public class ProcChangeEvent {

    private static Logger log = Logger.getLogger(ProcChangeEvent.class);

    private final IFile file;

    private final int event;

    private final boolean mdmEvent;

    private final byte[] content;

    public ProcChangeEvent(IFile file, int event, boolean mdmEvent) {
        this.file = file;
        this.event = event;
        this.mdmEvent = mdmEvent;
        this.content = event == 2 ? null : readContent(file);
    }

    private static byte[] readContent(IFile file) {
        IPath location = file.getLocation();
        if (location == null || !location.toFile().isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(location.toFile().toPath());
        } catch (IOException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    public IFile getFile() {
        return file;
    }

    public int getEvent() {
        return event;
    }

    public boolean isMDMEvent() {
        return mdmEvent;
    }

    /**
     * The file's bytes when the event was made, or null for a removal or a missing file.
     */
    public byte[] getContent() {
        return content;
    }
}
