/*
 * Checks that two diagram factories run in turn against one repository get distinct file names,
 * the second taking the next free name, and that the new process holds a pool whose resource
 * folder path is built from its XMI id. The workspace is pointed at a new temporary directory
 * before the host starts.
 */
package org.talend.mdm.studio.workflow.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.common.repository.model.IRepository;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;

public class NewBonitaDiagramFactoryTest {

    @Test
    public void createsEachDiagramUnderTheFirstFreeName() throws Exception {
        // Set before HostStart.start, on a directory just created, so no diagram from an earlier
        // run takes a name.
        System.setProperty(RepositoryManager.WORKSPACE_PROPERTY, Files.createTempDirectory("newdiagram").toString());
        HostStart.start();
        IRepository repository = RepositoryManager.getInstance().getCurrentRepository();

        NewBonitaDiagramFactory first = new NewBonitaDiagramFactory(repository, new PreferenceStore());
        first.create(new NullProgressMonitor());
        NewBonitaDiagramFactory second = new NewBonitaDiagramFactory(repository, new PreferenceStore());
        second.create(new NullProgressMonitor());

        assertEquals("MyDiagram_1.0.proc", first.getNewDiagramFileStore().getName());
        // The first diagram already holds the plain name, so the second gets the suffix 1 after
        // "MyDiagram".
        assertEquals("MyDiagram1_1.0.proc", second.getNewDiagramFileStore().getName());
        assertTrue(second.getNewDiagramFileStore().getContent() instanceof MainProcess);
        // the new pool has an id, which names its application resources
        Pool pool = (Pool) ((MainProcess) second.getNewDiagramFileStore().getContent()).getElements().get(0);
        // The id is read from the pool's XMI resource, not from the pool; the last assertion
        // expects the first resource folder to be that id followed by "/resources".
        String poolId = ((XMIResource) pool.eResource()).getID(pool);
        assertNotNull(poolId);
        assertEquals(poolId + "/resources", pool.getResourceFolders().get(0).getPath());
    }
}
