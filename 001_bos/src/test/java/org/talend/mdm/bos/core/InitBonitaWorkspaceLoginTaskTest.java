/*
 * Starts the headless host once with a new temporary workspace, then checks what this plug-in's
 * login task has left behind. It checks the studio's console port preference, the server URL
 * system property and which bar resource providers are still registered. Finally it stores a port
 * of its own, runs the task again and checks that the port is kept. The preference checks and the
 * later write both go through studioPreferences, so they read and change the same instance-scope
 * node.
 */
package org.talend.mdm.bos.core;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.login.ILoginTask;
import org.telnevio.studio.common.BonitaHomeUtil;
import org.telnevio.studio.common.repository.RepositoryManager;

public class InitBonitaWorkspaceLoginTaskTest {

    private static IExtensionRegistry registry;

    @BeforeClass
    public static void startHost() throws Exception {
        // The workspace property is set before HostStart.start is called, so every run starts from
        // a new, empty directory.
        System.setProperty(RepositoryManager.WORKSPACE_PROPERTY, Files.createTempDirectory("h7bos").toString());
        registry = HostStart.start();
    }

    private static IEclipsePreferences studioPreferences() {
        // This is the instance-scope node of the studio preferences, the node that both the
        // assertions and the later putInt use.
        return (IEclipsePreferences) Platform.getPreferencesService().getRootNode().node("instance")
                .node("org.telnevio.studio.preferences");
    }

    /** The login task, run by the host start without a workbench. */
    @Test
    public void loginTaskPreparesTheWorkflowStudioHeadless() throws Exception {
        assertEquals(18080, studioPreferences().getInt("consolePortPreference", -1));
        assertEquals("http://localhost:18080", System.getProperty(BonitaHomeUtil.SERVER_URL));

        // headless, the stock bar resource provider goes and this plug-in's own stays
        List<String> contributors = new ArrayList<>();
        // Collects the contributor name of every element of the extension point; exactly one name,
        // this plug-in's, must remain.
        for (IConfigurationElement element : registry.getConfigurationElementsFor("org.telnevio.studio.common.barResourcesProvider")) {
            contributors.add(element.getContributor().getName());
        }
        assertEquals("[org.talend.mdm.bos]", contributors.toString());

        // a port the user chose is kept when the task runs again
        studioPreferences().putInt("consolePortPreference", 9090);
        // Only the login task contributed by this plug-in is found (by contributor name) and run
        // again, so no other plug-in's task runs.
        for (IConfigurationElement element : registry.getConfigurationElementsFor("org.talend.core.repository.login.task")) {
            if ("org.talend.mdm.bos".equals(element.getContributor().getName())) {
                ((ILoginTask) element.createExecutableExtension("class")).run(new NullProgressMonitor());
            }
        }
        // The 9090 written before the rerun must still be there, so the task did not reset it to
        // 18080.
        assertEquals(9090, studioPreferences().getInt("consolePortPreference", -1));
    }
}
