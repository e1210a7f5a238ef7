/*
 * Covers three independent start-up behaviours, each test starting the host itself and reading the
 * extension registry it returns. The first runs the workflow studio advisor's preStartup and
 * compares the registry before and after. The second loads the e4 model processor and checks that
 * the design toolbar leaves the registry only after the application is given a context that can
 * supply that registry. The third binds a stub SOAP server to a local address and asks the staging
 * check about containers with and without staging. The helpers reduce registry entries to plain
 * string lists so whole lists can be compared with assertEquals.
 */
package org.talend.mdm.repository.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.repository.enterprise.ui.toolbar.RemoveWSTToolProcessor;
import org.talend.mdm.repository.enterprise.utils.RepositoryEEUtil;
import org.talend.mdm.server.stub.MDMServer;
import org.telnevio.studio.application.BonitaStudioWorkbenchAdvisor;

/**
 * Start-up tweaks: the pre-startup contribution and the e4 model processor take contributions out of the
 * registry; the staging check asks the server.
 */
public class StartupTweaksTest {

    @Test
    public void preStartupRemovesTheWorkflowStudioPreferenceInitializersAndTheDebugPrompter() throws Exception {
        // The same registry object is read before and after preStartup, so the removal shows up in
        // this instance.
        IExtensionRegistry registry = HostStart.start();
        // Checking that the contribution is present first makes the later assertFalse prove a
        // removal, not a contribution that was never there.
        assertTrue(contributors(registry, "org.eclipse.core.runtime.preferences").contains("org.telnevio.studio.preferences")); //$NON-NLS-1$ //$NON-NLS-2$
        // the workflow studio's advisor runs the contributions at pre-startup (no workbench runs here)
        new BonitaStudioWorkbenchAdvisor().preStartup();
        assertFalse(contributors(registry, "org.eclipse.core.runtime.preferences").contains("org.telnevio.studio.preferences")); //$NON-NLS-1$ //$NON-NLS-2$
        // Collects the code attribute of every debug status handler left in the registry.
        List<String> codes = new ArrayList<String>();
        for (IConfigurationElement handler : registry.getConfigurationElementsFor("org.eclipse.debug.core.statusHandlers")) { //$NON-NLS-1$
            codes.add(handler.getAttribute("code")); //$NON-NLS-1$
        }
        // List equality demands exactly one handler, with code "201", after preStartup.
        assertEquals(List.of("201"), codes); //$NON-NLS-1$
    }

    @Test
    public void processorRemovesTheDesignToolbarOnceTheApplicationHasItsContext() throws Exception {
        IExtensionRegistry registry = HostStart.start();
        // The first contribution to the e4 workbench model point is cast to the processor; another
        // class there would fail the cast.
        RemoveWSTToolProcessor processor = (RemoveWSTToolProcessor) registry
                .getConfigurationElementsFor("org.eclipse.e4.workbench.model")[0].createExecutableExtension("class"); //$NON-NLS-1$ //$NON-NLS-2$
        MApplication application = MApplicationFactory.INSTANCE.createApplication();
        // The application has no context yet, so both toolbar contributions are expected to
        // remain.
        processor.removeQuickAccess(application);
        assertEquals(List.of("org.eclipse.wst.xml.ui.design.DesignToolBar", "org.talend.mdm.toolbar"), toolbars(registry)); //$NON-NLS-1$ //$NON-NLS-2$
        // The proxy context answers only get with the IExtensionRegistry class name, returning the
        // registry, and null for everything else; the name test comes first, so args is never read
        // for calls that have no arguments.
        application.setContext((IEclipseContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IEclipseContext.class },
                (proxy, method, args) -> "get".equals(method.getName()) && IExtensionRegistry.class.getName().equals(args[0]) //$NON-NLS-1$
                        ? registry : null));
        // Setting the context is what lets the processor reach the registry, after which only the
        // design toolbar is gone.
        assertEquals(List.of("org.talend.mdm.toolbar"), toolbars(registry)); //$NON-NLS-1$
    }

    @Test
    public void stagingExistsOnlyWhereTheServerSaysSo() {
        String url = "http://localhost:8180/talendmdm/services/soap"; //$NON-NLS-1$
        // unbind sits in the finally block, so a failed assertion still releases the address for
        // later tests.
        MDMServer server = MDMServer.bind(url);
        try {
            server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
            server.createDataContainer("Product"); //$NON-NLS-1$
            server.createDataContainer("Order"); //$NON-NLS-1$
            // Only Product gets staging; Order stays a plain container for the negative case.
            server.enableStaging("Product"); //$NON-NLS-1$
            assertTrue(RepositoryEEUtil.isStagingDBExist(url, "Product", "admin", "secret")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            assertFalse(RepositoryEEUtil.isStagingDBExist(url, "Order", "admin", "secret")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // a failing call counts as no staging
            assertFalse(RepositoryEEUtil.isStagingDBExist(url, "Product", "admin", "wrong")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // A malformed URL also yields false rather than an exception.
            assertFalse(RepositoryEEUtil.isStagingDBExist("not a url", "Product", "admin", "secret")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        } finally {
            MDMServer.unbind(url);
        }
    }

    /**
     * One name per configuration element in registry order, duplicates kept, so contains checks
     * for any element from that contributor.
     */
    private static List<String> contributors(IExtensionRegistry registry, String point) {
        List<String> names = new ArrayList<String>();
        for (IConfigurationElement element : registry.getConfigurationElementsFor(point)) {
            names.add(element.getContributor().getName());
        }
        return names;
    }

    /**
     * Only the direct children of each menus contribution are read, so toolbars nested deeper
     * would not be listed.
     */
    private static List<String> toolbars(IExtensionRegistry registry) {
        List<String> ids = new ArrayList<String>();
        for (IConfigurationElement contribution : registry.getConfigurationElementsFor("org.eclipse.ui.menus")) { //$NON-NLS-1$
            for (IConfigurationElement child : contribution.getChildren()) {
                ids.add(child.getAttribute("id")); //$NON-NLS-1$
            }
        }
        return ids;
    }
}
