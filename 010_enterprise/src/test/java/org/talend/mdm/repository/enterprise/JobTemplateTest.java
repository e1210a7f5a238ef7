/*
 * Opens a fresh repository project in a temporary folder, takes the first contribution of the
 * job-template extension point as the wizard page and builds its controls in a new shell, then
 * checks what generateJobTemplate writes to the repository. The first test drives several template
 * type numbers and reads back each saved job's description and name. It also expects a repeated
 * name to leave the stored job unchanged. The second test unchecks the page's box through its
 * widget and expects no job at all. openPage has to run first because both tests need the open
 * project and the built controls.
 */
package org.talend.mdm.repository.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.host.HostStart;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.enterprise.ui.actions.jobtemplate.CreateNormalProcessAction;
import org.talend.mdm.repository.enterprise.ui.wizards.jobtemplate.CreateJobTemplateWizardPage;
import org.talend.mdm.repository.ui.wizards.process.IMDMJobTemplate;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

/**
 * The job template page of the new-process wizard: each process type creates its job in the repository.
 */
public class JobTemplateTest {

    /**
     * The folder's name also serves as the project name, so each test opens a project that no
     * earlier test has filled.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Shell shell;

    /**
     * Loaded through the extension registry and cast to CreateJobTemplateWizardPage for
     * createControl, so the first contribution must be of that class or setup fails with a
     * ClassCastException.
     */
    private IMDMJobTemplate page;

    @Before
    public void openPage() throws Exception {
        // Runs before the repository factory and the extension registry are used below.
        HostStart.start();
        ProxyRepositoryFactory.getInstance().openProject(tmp.newFolder("workspace"), tmp.getRoot().getName(), "user"); //$NON-NLS-1$ //$NON-NLS-2$
        // Index 0 assumes at least one contribution; with none, setup throws
        // ArrayIndexOutOfBoundsException.
        page = (IMDMJobTemplate) Platform.getExtensionRegistry().getConfigurationElementsFor(IMDMJobTemplate.EXTENSION_POINT)[0]
                .createExecutableExtension("class"); //$NON-NLS-1$
        // The controls must exist before the tests run, since noJobOnceTheBoxIsUnchecked reaches
        // the checkbox through this shell's children.
        shell = new Shell();
        ((CreateJobTemplateWizardPage) page).createControl(shell);
    }

    @After
    public void closeShell() {
        shell.dispose();
    }

    @Test
    public void eachTemplateTypeCreatesItsJob() {
        // The box starts checked, so the page reports that it will create a job.
        assertTrue(page.createJob());
        // The stored name drops the '#' and '$' characters, "Runnable#Other$Job" becoming
        // "RunnableOtherJob"; for this type the description names only the process, not the
        // message arguments.
        page.generateJobTemplate(7, "Runnable#Other$Job", "info", "ignored"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertEquals("Job of the process \"RunnableOtherJob\"", job("RunnableOtherJob").getDescription()); //$NON-NLS-1$ //$NON-NLS-2$
        // For this type the description gains a report line whose message is XML-escaped, so
        // "Price < 0" is stored as "Price &lt; 0".
        page.generateJobTemplate(2, "beforeSaving_Product", "error", "Price < 0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertEquals("beforeSaving/beforeDeleting job of the process \"beforeSaving_Product\"\n" //$NON-NLS-1$
                + "<report><message type=\"error\">Price &lt; 0</message></report>", job("beforeSaving_Product").getDescription()); //$NON-NLS-1$
        // "Runnable_Product#Check" loses its '#', giving the name "Runnable_ProductCheck".
        page.generateJobTemplate(5, "Runnable_Product#Check", "info", "Checked"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertTrue(job("Runnable_ProductCheck").getDescription().startsWith("Runnable job")); //$NON-NLS-1$ //$NON-NLS-2$
        page.generateJobTemplate(6, "Smart_view_Product", "info", "Shown"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertTrue(job("Smart_view_Product").getDescription().startsWith("Other job")); //$NON-NLS-1$ //$NON-NLS-2$
        // a job of that name is kept as it is
        page.generateJobTemplate(7, "beforeSaving_Product", "info", "again"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The first run's message is still there, so the second call with the same name did not
        // overwrite the job.
        assertTrue(job("beforeSaving_Product").getDescription().contains("Price &lt; 0")); //$NON-NLS-1$ //$NON-NLS-2$
        // Four distinct names were generated and the repeated name added none, so exactly four
        // processes exist.
        assertEquals(4, RepositoryResourceUtil.findAllViewObjects(ERepositoryObjectType.PROCESS).size());
    }

    @Test
    public void noJobOnceTheBoxIsUnchecked() {
        // Assumes the checkbox is the first child of the page's first composite; a layout change
        // would break this cast.
        Button box = (Button) ((Composite) shell.getChildren()[0]).getChildren()[0];
        box.setSelection(false);
        // setSelection alone fires no event in SWT, so the Selection event is sent by hand for the
        // page's listener to notice the change.
        box.notifyListeners(SWT.Selection, new Event());
        page.generateJobTemplate(7, "Runnable_Product", "info", "Done"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertNull(RepositoryResourceUtil.findViewObjectByName(ERepositoryObjectType.PROCESS, "Runnable_Product")); //$NON-NLS-1$
    }

    /**
     * Fails the test if the job's version differs from JOB_VERSION; a name that is not found gives
     * a NullPointerException at getVersion.
     */
    private static org.talend.core.model.properties.Property job(String name) {
        IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByName(ERepositoryObjectType.PROCESS, name);
        assertEquals(CreateNormalProcessAction.JOB_VERSION, viewObj.getVersion());
        return viewObj.getProperty();
    }
}
