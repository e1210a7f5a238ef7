/*
 * Integration tests of the relation service inside a started host. Each test opens a new project
 * in its own temporary folder, creates real repository items, then builds or updates the relation
 * map and checks the relations and problem severity the service reports. Data models relate
 * through X_ForeignKey annotations in their schema, views through their viewable business
 * elements, and processes through their step parameters. Positive relations run from an object to
 * what it refers to, inverse ones back. The last test drives the dependency dialog on the SWT
 * display by working its controls from a queued runnable.
 */
package org.talend.mdm.repository.model.relation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.host.HostStart;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ProcessItem;
import org.talend.core.model.properties.PropertiesFactory;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.core.service.IRelationService;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.model.mdmproperties.WSTransformerV2Item;
import org.talend.mdm.repository.model.mdmproperties.WSViewItem;
import org.talend.mdm.repository.model.mdmserverobject.MdmserverobjectFactory;
import org.talend.mdm.repository.model.mdmserverobject.WSDataModelE;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerProcessStepE;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerV2E;
import org.talend.mdm.repository.model.mdmserverobject.WSViewE;
import org.talend.mdm.repository.model.relation.core.ChangedRelation;
import org.talend.mdm.repository.model.relation.core.RelationContainer;
import org.talend.mdm.repository.model.relation.core.RelationElement;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class RelationServiceTest {

    /**
     * A class rule, so one temporary folder serves all tests; each test takes its own sub folder
     * through newFolder, which keeps the projects apart.
     */
    @ClassRule
    public static TemporaryFolder workspace = new TemporaryFolder();

    private static IRelationService service;

    @BeforeClass
    public static void startHost() throws Exception {
        // The host is started once for the class, and only after that is the service looked up
        // through the global register.
        HostStart.start();
        service = (IRelationService) GlobalServiceRegister.getDefault().getService(IRelationService.class);
    }

    private static String schema(String entity, String foreignKey) {
        // Builds a schema with one entity and an Id field; a non-null foreignKey adds a Ref field
        // whose X_ForeignKey appinfo holds it. schema("Customer", "Country/Id") gives Customer
        // with Id and a Ref pointing at Country/Id, while schema("Country", null) gives Country
        // with Id only.
        return "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" //
                + "<xsd:element name=\"" + entity + "\"><xsd:complexType><xsd:sequence>" //
                + "<xsd:element name=\"Id\" type=\"xsd:string\"/>" //
                + (foreignKey == null ? "" : "<xsd:element name=\"Ref\" type=\"xsd:string\"><xsd:annotation>" //
                        + "<xsd:appinfo source=\"X_ForeignKey\">" + foreignKey + "</xsd:appinfo>" //
                        + "</xsd:annotation></xsd:element>") //
                + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";
    }

    private static WSDataModelItem dataModel(String name, String xsd) {
        WSDataModelItem item = MdmpropertiesFactory.eINSTANCE.createWSDataModelItem();
        WSDataModelE model = MdmserverobjectFactory.eINSTANCE.createWSDataModelE();
        model.setName(name);
        model.setXsdSchema(xsd);
        item.setWsDataModel(model);
        // createItem must succeed, so a failed save stops the test here rather than later on a
        // missing relation.
        assertTrue(RepositoryResourceUtil.createItem(item, name, "0.1"));
        return item;
    }

    private static WSViewItem view(String name, String... elements) {
        WSViewItem item = MdmpropertiesFactory.eINSTANCE.createWSViewItem();
        WSViewE view = MdmserverobjectFactory.eINSTANCE.createWSViewE();
        view.setName(name);
        // Elements are entity/field paths such as "Customer/Id", which is how the view ties to the
        // Customer model.
        view.getViewableBusinessElements().addAll(Arrays.asList(elements));
        item.setWsView(view);
        assertTrue(RepositoryResourceUtil.createItem(item, name, "0.1"));
        return item;
    }

    private static IRepositoryViewObject viewObj(Item item) throws Exception {
        // Resolves the item to the latest version of its view object by property id; the
        // assertions compare the service's answers with these objects.
        return ProxyRepositoryFactory.getInstance().getLastVersion(item.getProperty().getId());
    }

    private static void build() throws Exception {
        service.buildRelationMap();
        // A null family matches every job, so this waits until all scheduled jobs have finished
        // and the map is complete whether or not building runs in the background.
        Job.getJobManager().join(null, null);
    }

    @Test
    public void buildsTheMapOfPositiveInverseAndAllRelations() throws Exception {
        ProxyRepositoryFactory.getInstance().openProject(workspace.newFolder(), "Build", "admin");
        IRepositoryViewObject customer = viewObj(dataModel("Customer", schema("Customer", "Country/Id")));
        IRepositoryViewObject country = viewObj(dataModel("Country", schema("Country", null)));
        IRepositoryViewObject browse = viewObj(view("Browse_items_Customer", "Customer/Id", "Customer/Ref"));
        build();

        // Customer's Ref annotation "Country/Id" makes Country its only positive relation, and the
        // view's "Customer/..." elements make Customer the view's only one.
        assertEquals(Collections.singletonList(country), service.getPositiveRelations(customer));
        assertEquals(Collections.singletonList(customer), service.getPositiveRelations(browse));
        assertEquals(Collections.singletonList(browse), service.getInverseRelations(customer));
        assertEquals(Collections.singletonList(customer), service.getInverseRelations(country));
        // The all-positive set follows relations transitively: Browse refers to Customer, which
        // refers to Country.
        assertEquals(new HashSet<IRepositoryViewObject>(Arrays.asList(customer, country)),
                service.getAllPositiveRelations(browse));
        // No problems were recorded for Customer, so its severity is -1.
        assertEquals(-1, service.computeSeverity(customer));
    }

    @Test
    public void deletingTheReferencedModelBreaksTheRelation() throws Exception {
        ProxyRepositoryFactory.getInstance().openProject(workspace.newFolder(), "Delete", "admin");
        // Here the key names only the entity, "Product", with no field path.
        IRepositoryViewObject order = viewObj(dataModel("Order", schema("Order", "Product")));
        WSDataModelItem product = dataModel("Product", schema("Product", null));
        IRepositoryViewObject productObj = viewObj(product);
        build();
        assertEquals(Collections.singletonList(productObj), service.getPositiveRelations(order));

        // The item is marked deleted and saved before the service is told, so the update sees the
        // deleted state.
        product.getState().setDeleted(true);
        ProxyRepositoryFactory.getInstance().save(product);
        service.updateRelationMap(product, true, true);

        // Once the only target is gone, the service gives null rather than an empty list in both
        // directions.
        assertNull(service.getPositiveRelations(order));
        assertNull(service.getInverseRelations(productObj));
        List<ChangedRelation> broken = RelationContainer.getInstance().getPositiveBrokenRelations(new RelationElement(order));
        // The first broken relation's first affected element stands for the missing Product model
        // and keeps its name.
        RelationElement missing = broken.get(0).getAffectedRelations().get(0);
        assertTrue(missing.isBroken());
        assertEquals("Product", missing.getName());
        // The broken reference is reported as an error on the referring model.
        assertEquals(IMarker.SEVERITY_ERROR, service.computeSeverity(order));
    }

    @Test
    public void renamingAModelKeepsOneRelation() throws Exception {
        ProxyRepositoryFactory.getInstance().openProject(workspace.newFolder(), "Rename", "admin");
        WSDataModelItem customer = dataModel("Customer", schema("Customer", "Country/Id"));
        IRepositoryViewObject country = viewObj(dataModel("Country", schema("Country", null)));
        build();

        customer.getProperty().setLabel("Client");
        ProxyRepositoryFactory.getInstance().save(customer);
        // Only the label changes; the property id, and with it the object's identity, stays the
        // same.
        service.updateRelationMap(customer, false, true);

        // Country still has exactly one inverse relation, the renamed model, and not one for the
        // old name and one for the new.
        assertEquals(Collections.singletonList(viewObj(customer)), service.getInverseRelations(country));
    }

    @Test
    public void processStepsUseJobsAndProcessesByName() throws Exception {
        ProxyRepositoryFactory.getInstance().openProject(workspace.newFolder(), "Process", "admin");
        ProcessItem job = PropertiesFactory.eINSTANCE.createProcessItem();
        assertTrue(RepositoryResourceUtil.createItem(job, "LoadCustomers", "0.1"));
        WSTransformerV2Item item = MdmpropertiesFactory.eINSTANCE.createWSTransformerV2Item();
        WSTransformerV2E process = MdmserverobjectFactory.eINSTANCE.createWSTransformerV2E();
        process.getProcessSteps().add(step("amalto/local/transformer/plugin/callJob",
                "<configuration><url>ltj://LoadCustomers/0.1</url></configuration>"));
        // A process step names another process by name; no process Enrich exists, so it shows up
        // as a broken relation of the process type.
        process.getProcessSteps().add(step("amalto/local/transformer/plugin/callprocess", "process=Enrich"));
        item.setWsTransformerV2(process);
        assertTrue(RepositoryResourceUtil.createItem(item, "Runnable_Customer", "0.1"));
        build();

        IRepositoryViewObject processObj = viewObj(item);
        assertEquals(Collections.singletonList(viewObj(job)), service.getPositiveRelations(processObj));
        RelationElement missing = RelationContainer.getInstance().getPositiveBrokenRelations(new RelationElement(processObj))
                .get(0).getAffectedRelations().get(0);
        assertEquals("Enrich", missing.getName());
        assertEquals(IServerObjectRepositoryType.TYPE_TRANSFORMERV2, missing.getType());
    }

    private static WSTransformerProcessStepE step(String jndi, String parameters) {
        WSTransformerProcessStepE step = MdmserverobjectFactory.eINSTANCE.createWSTransformerProcessStepE();
        step.setPluginJNDI(jndi);
        step.setParameters(parameters);
        return step;
    }

    @Test
    public void dependencyDialogReturnsTheCheckedObjects() throws Exception {
        ProxyRepositoryFactory.getInstance().openProject(workspace.newFolder(), "Dialog", "admin");
        final List<IRepositoryViewObject> objs = Arrays.asList(viewObj(dataModel("A", schema("A", null))),
                viewObj(dataModel("B", schema("B", null))));
        final Display display = Display.getDefault();
        // showDependencyConfigDialog blocks in the dialog's event loop, so the answer is queued
        // first and runs once that loop spins.
        display.asyncExec(new Runnable() {

            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell.isVisible()) {
                        Table table = find(shell, Table.class, null);
                        // Checks the second row, which is expected to hold B, and presses OK, so
                        // only B comes back.
                        table.getItem(1).setChecked(true);
                        find(shell, Button.class, "OK").notifyListeners(SWT.Selection, new Event());
                        return;
                    }
                }
                // While no shell is visible yet, the runnable tries again every 100 ms until the
                // dialog shows.
                display.timerExec(100, this);
            }
        });
        assertEquals(Collections.singletonList(objs.get(1)), service.showDependencyConfigDialog("Take along?", objs));
    }

    private static <T extends Control> T find(Composite parent, Class<T> kind, String text) {
        for (Control child : parent.getChildren()) {
            // A non-null text casts the match to Button, so text may only be given when kind is
            // Button. The search is depth first in child order and returns the first match.
            if (kind.isInstance(child) && (text == null || text.equals(((Button) child).getText()))) {
                return kind.cast(child);
            }
            if (child instanceof Composite) {
                T found = find((Composite) child, kind, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
