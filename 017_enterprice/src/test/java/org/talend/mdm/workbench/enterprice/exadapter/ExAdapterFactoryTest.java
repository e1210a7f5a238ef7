/*
 * Checks the adapter factory of this module through ExAdapterManager, and checks the save rule of
 * the service configuration page against a stub server. The first test derives, for each adapter
 * interface, the name of the host class that asks for it, and expects the matching class from this
 * module. It also expects a new instance on every request and no adapter for the data model main
 * page. The second test saves three times and asserts that a configuration is stored only when
 * both the JNDI name and the configuration text are non-empty.
 */
package org.talend.mdm.workbench.enterprice.exadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.server.stub.MDMServer;
import org.talend.mdm.workbench.enterprice.actions.EditXObjectActionExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.AddBrowseItemsWizardExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.BusinessElementInputDialogExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.ComplexTypeInputDialogRExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.SelectImportedModulesDialogExAdapter;
import org.talend.mdm.workbench.enterprice.editors.DataClusterBrowserMainPageExAdapter;
import org.talend.mdm.workbench.enterprice.editors.DataClusterCompositeExAdapter;
import org.talend.mdm.workbench.enterprice.editors.ServiceConfigrationMainPageExAdapter;
import org.talend.mdm.workbench.enterprice.utils.TreeObjectUtilExAdapter;

import com.amalto.workbench.actions.IEditXObjectActionExAdapter;
import com.amalto.workbench.dialogs.IAddBrowseItemsWizardExAdapter;
import com.amalto.workbench.dialogs.IBusinessElementInputDialogExAdapter;
import com.amalto.workbench.dialogs.IComplexTypeInputDialogRExAdapter;
import com.amalto.workbench.dialogs.ISelectImportedModulesDialogExAdapter;
import com.amalto.workbench.editors.IDataClusterBrowserMainPageExAdapter;
import com.amalto.workbench.editors.IDataClusterCompositeExAdapter;
import com.amalto.workbench.editors.IDataModelMainPageExAdapter;
import com.amalto.workbench.editors.IServiceConfigrationMainPageExAdapter;
import com.amalto.workbench.editors.ServiceConfigrationMainPage;
import com.amalto.workbench.exadapter.ExAdapterManager;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.ITreeObjectUtilExAdapter;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.TMDMService;

public class ExAdapterFactoryTest {

    @Test
    public void factoryHandsEachAdapterToItsHostThroughTheManager() throws Exception {
        HostStart.start();
        // Each pair is an adapter interface and the class the manager is expected to return for
        // it.
        Object[][] expected = { { ITreeObjectUtilExAdapter.class, TreeObjectUtilExAdapter.class },
                { IEditXObjectActionExAdapter.class, EditXObjectActionExAdapter.class },
                { IServiceConfigrationMainPageExAdapter.class, ServiceConfigrationMainPageExAdapter.class },
                { IBusinessElementInputDialogExAdapter.class, BusinessElementInputDialogExAdapter.class },
                { IComplexTypeInputDialogRExAdapter.class, ComplexTypeInputDialogRExAdapter.class },
                { ISelectImportedModulesDialogExAdapter.class, SelectImportedModulesDialogExAdapter.class },
                { IAddBrowseItemsWizardExAdapter.class, AddBrowseItemsWizardExAdapter.class },
                { IDataClusterCompositeExAdapter.class, DataClusterCompositeExAdapter.class },
                { IDataClusterBrowserMainPageExAdapter.class, DataClusterBrowserMainPageExAdapter.class } };
        for (Object[] pair : expected) {
            Class<?> type = (Class<?>) pair[0];
            // the host class asks with its own name: the interface's name without the leading I and suffix
            String host = type.getPackage().getName() + '.' + type.getSimpleName().substring(1).replace("ExAdapter", ""); //$NON-NLS-1$ //$NON-NLS-2$
            Object adapter = ExAdapterManager.getAdapter(host, type);
            // The host name doubles as the assertion message, so a failure names the pair that
            // broke.
            assertEquals(host, pair[1], adapter.getClass());
            // a new adapter for each host
            assertTrue(adapter != ExAdapterManager.getAdapter(host, type));
        }
        // advertised, but the factory has no branch for it
        assertNull(ExAdapterManager.getAdapter("DataModelMainPage", IDataModelMainPageExAdapter.class)); //$NON-NLS-1$
    }

    @Test
    public void serviceConfigurationIsPutOnlyWithJndiNameAndConfiguration() throws Exception {
        HostStart.start();
        String url = "http://localhost:8180/ee-services/services/soap"; //$NON-NLS-1$
        MDMServer server = MDMServer.bind(url);
        server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
        // The client is built exactly as the studio builds one from a tree root with a URL and
        // user, so the page talks to the stub through the real service interface.
        TMDMService port = Util.getMDMService(new TreeParent("local", null, 0, url, "admin:secret")); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            ServiceConfigrationMainPage page = new ServiceConfigrationMainPage();
            // With an empty JNDI name, nothing is stored, not even under the empty key.
            page.save(port, "smtp", "", "<host>mail</host>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            assertNull(server.getServiceConfiguration("")); //$NON-NLS-1$
            // With a JNDI name but empty configuration text, still nothing is stored.
            page.save(port, "smtp", "amalto/local/service/smtp", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            assertNull(server.getServiceConfiguration("amalto/local/service/smtp")); //$NON-NLS-1$
            // With both present, the text is stored under the JNDI name exactly as given.
            page.save(port, "smtp", "amalto/local/service/smtp", "<host>mail</host>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            assertEquals("<host>mail</host>", server.getServiceConfiguration("amalto/local/service/smtp")); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            // Unbinding in finally frees the URL for later tests even when an assertion fails.
            MDMServer.unbind(url);
        }
    }
}
