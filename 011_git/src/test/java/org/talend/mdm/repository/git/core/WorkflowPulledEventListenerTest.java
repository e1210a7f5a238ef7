/*
 * Runs a real Git pull between two local repositories and checks that only the changed workflow
 * .proc files reach the process service, as one add, one update and one delete event.
 */
package org.talend.mdm.repository.git.core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.host.HostStart;
import org.talend.core.model.general.Project;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.repository.gitprovider.core.GitHandlerFactory;

public class WorkflowPulledEventListenerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates any missing parent folders, then writes the text as UTF-8, replacing what the file
     * held.
     */
    private static void write(File root, String path, String text) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8")); //$NON-NLS-1$
    }

    /** A real pull that adds, changes and deletes workflow files fires one event of each kind. */
    @Test
    public void pullFiresAddUpdateDeleteForWorkflowFiles() throws Exception {
        HostStart.start();
        File remote = tmp.newFolder("remote"); //$NON-NLS-1$
        Git origin = Git.init().setDirectory(remote).call();
        write(remote, "DEMO/MDM/workflow/a-1.0.proc", "a"); //$NON-NLS-1$ //$NON-NLS-2$
        write(remote, "DEMO/MDM/workflow/b-1.0.proc", "b"); //$NON-NLS-1$ //$NON-NLS-2$
        // The data model file changes too, so the three-event assertion also proves non-workflow
        // changes fire nothing.
        write(remote, "DEMO/MDM/datamodel/m_0.1.properties", "m"); //$NON-NLS-1$ //$NON-NLS-2$
        origin.add().addFilepattern(".").call(); //$NON-NLS-1$
        origin.commit().setMessage("init").call(); //$NON-NLS-1$

        File workspace = new File(tmp.getRoot(), "workspace"); //$NON-NLS-1$
        // The clone holds the first commit and serves as the project the pull updates.
        Git.cloneRepository().setURI(remote.toURI().toString()).setDirectory(workspace).call().close();
        Project project = ProxyRepositoryFactory.getInstance().openProject(workspace, "DEMO", "user"); //$NON-NLS-1$ //$NON-NLS-2$
        // Points the project at the remote folder, the repository the later pull reads from.
        project.getEmfProject().setUrl(remote.getAbsolutePath());

        // Second commit on the remote: a changed, c added, b removed, the model changed; the clone
        // still holds the first state.
        write(remote, "DEMO/MDM/workflow/a-1.0.proc", "a2"); //$NON-NLS-1$ //$NON-NLS-2$
        write(remote, "DEMO/MDM/workflow/c-1.0.proc", "c"); //$NON-NLS-1$ //$NON-NLS-2$
        write(remote, "DEMO/MDM/datamodel/m_0.1.properties", "m2"); //$NON-NLS-1$ //$NON-NLS-2$
        origin.rm().addFilepattern("DEMO/MDM/workflow/b-1.0.proc").call(); //$NON-NLS-1$
        origin.add().addFilepattern(".").call(); //$NON-NLS-1$
        origin.commit().setMessage("change workflows").call(); //$NON-NLS-1$

        // EVENTS is static and shared, so it is emptied just before the pull to count only its
        // events.
        RecordingProcessService.EVENTS.clear();
        GitHandlerFactory.getHandler(project).pull();

        List<String> events = RecordingProcessService.EVENTS;
        // Sorting drops the firing order from the check; the names sort Add, Delete, Update, and
        // each event carries only the file name after a slash.
        Collections.sort(events);
        assertEquals(Arrays.asList("fireMAddWorkflowEvent /c-1.0.proc", "fireMDeleteWorkflowEvent /b-1.0.proc", //$NON-NLS-1$ //$NON-NLS-2$
                "fireMUpdateWorkflowEvent /a-1.0.proc"), events); //$NON-NLS-1$
        // Checks that the pull also wrote the new content into the clone.
        assertEquals("a2", new String(Files.readAllBytes(new File(workspace, "DEMO/MDM/workflow/a-1.0.proc").toPath()), "UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
