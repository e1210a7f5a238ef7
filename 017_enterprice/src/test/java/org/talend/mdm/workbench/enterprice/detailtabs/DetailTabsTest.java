/*
 * Tests the enterprise detail tabs of the data model editor on a Product schema loaded from a
 * resource next to this class. Every test gets a fresh shell and a freshly loaded schema. Sections
 * are found through the platform's tabbed property registry for a proxy workbench part, which
 * adapts to a hand-built server tree with two roles and a data model page. The tests drive widgets
 * by firing selection events on buttons found by text or tooltip, and some build the annotation
 * info and commit classes directly. Each result is checked by reading the element's annotations
 * back with XSDAnnotationsStructure.
 */
package org.talend.mdm.workbench.enterprice.detailtabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyRegistryFactory;
import org.eclipse.ui.views.properties.tabbed.ISectionDescriptor;
import org.eclipse.ui.views.properties.tabbed.ITabDescriptor;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.eclipse.xsd.util.XSDResourceImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.commmon.util.core.ICoreConstants;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.RoleAccessRightsSection;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.WorkflowAccessSection;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.composites.ValidationRuleComposite;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessAnnotaionInfoCollection;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessInfo;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleAnnoInfo;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleContent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleXSDExpressionCollection;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.VisibleRuleAnnoInfo;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

import com.amalto.workbench.detailtabs.exception.CommitValidationException;
import com.amalto.workbench.detailtabs.sections.XSDComponentSection;
import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

public class DetailTabsTest {

    /**
     * Parent of every section and composite created in a test; it is disposed after each test.
     */
    private Shell shell;

    private XSDSchema schema;

    /**
     * The Product element; most tests read its annotations after a commit.
     */
    private XSDElementDeclaration product;

    /**
     * Set by editorPart; the tests reach schema children through its content provider.
     */
    private DataModelMainPage page;

    @Before
    public void setUp() throws Exception {
        HostStart.start();
        shell = new Shell(Display.getDefault());
        ResourceSet resourceSet = new ResourceSetImpl();
        // Maps the "xsd" extension to the XSD resource factory, so the resource loads as an
        // XSDResourceImpl and the cast below holds.
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xsd", new XSDResourceFactoryImpl());
        // Product.xsd is looked up on the class path beside this class, and the load is demanded.
        schema = ((XSDResourceImpl) resourceSet.getResource(
                URI.createURI(getClass().getResource("Product.xsd").toURI().toString()), true)).getSchema();
        product = schema.resolveElementDeclaration("Product");
    }

    @After
    public void tearDown() {
        shell.dispose();
    }

    /** The no-create section of the registry commits roles that a second section reads back. */
    @Test
    public void noCreateSectionCommitsRolesRecursively() throws Exception {
        IWorkbenchPart part = editorPart();
        RoleAccessRightsSection section = (RoleAccessRightsSection) openSection("RoleAccessNoCreateSection", part);
        for (int i = 0; i < 3; i++) { // the third add finds no unused role
            click(find(shell, "+"));
        }
        // Three clicks have left two roles denied creation on Product.
        assertEquals(2, new XSDAnnotationsStructure(product).getDenyCreate().size());
        // Index 2 of Product's children and its first child are read as address and city: the
        // recursive section must write the same roles down to this nested element.
        Object address = page.getSchemaContentProvider().getChildren(product)[2];
        Object city = page.getSchemaContentProvider().getChildren(address)[0];
        assertEquals(List.of("Demo_Manager", "Demo_User"),
                new ArrayList<>(new XSDAnnotationsStructure((XSDElementDeclaration) city).getDenyCreate().values()));

        // A second section on the same part and selection must get the roles from the schema, not
        // from the first section's fields.
        RoleAccessRightsSection reader = (RoleAccessRightsSection) openSection("RoleAccessNoCreateSection", part);
        assertArrayEquals(new String[] { "Demo_Manager", "Demo_User" }, reader.getAnnotaionInfos());
        assertTrue(section.isRecursively());
        // The no-create commit must leave the physical-delete annotation empty, so it writes only
        // its own kind.
        assertEquals(0, new XSDAnnotationsStructure(product).getDenyPhysicalDelete().size());
    }

    /** The workflow access section writes a new row; a blank right aborts the commit and writes nothing. */
    @Test
    public void workflowAccessCommitChecksTheRight() throws Exception {
        WorkflowAccessSection section = (WorkflowAccessSection) openSection("WorkflowAccessSection", editorPart());
        click(find(shell, "+"));
        // The expected value joins role, workflow and right with '#', where the right is the first
        // of the core constants' workflow accesses.
        List<String> written = List.of("Demo_Manager#Approve#" + ICoreConstants.WORKFLOW_ACCESSES[0]);
        assertEquals(written, new ArrayList<>(new XSDAnnotationsStructure(product).getWorkflows().values()));

        // A right made of a single space counts as blank.
        WorkflowAccessInfo blank = new WorkflowAccessInfo("Demo_User", "Approve", " ");
        try {
            new WorkflowAccessAnnotaionInfoCollection(product, new WorkflowAccessInfo[] { blank }, false, null,
                    section.getAllRolesHolder(), section.getAllWorkflowHolder()).createCommitHandler().submit();
            fail("blank right accepted");
        } catch (CommitValidationException e) {
            // The annotations still hold only the row written by the click, so the failed commit
            // wrote nothing.
            assertEquals(written, new ArrayList<>(new XSDAnnotationsStructure(product).getWorkflows().values()));
        }
    }

    /** The rules edited in the composite become schematron patterns; the visible rule is one value. */
    @Test
    public void validationRulesBecomeSchematronPatterns() throws Exception {
        // The arguments this test does not need are null; only the shell and the entity name
        // "Product" are given.
        ValidationRuleComposite composite = new ValidationRuleComposite(shell, SWT.NONE, null, "Product", null);
        composite.setValidationRules(new ValidationRuleAnnoInfo[] { new ValidationRuleAnnoInfo("PriceCheck",
                new ValidationRuleContent[] { new ValidationRuleContent("Assert", "/", "Price < 100", "too dear"),
                        new ValidationRuleContent("Report", "Id", "contains(., \"x\")", "has x") }) });
        // The static helper turns the rule infos into one pattern string per rule.
        String[] patterns = ValidationRuleXSDExpressionCollection.getXSDExpressionOfValidationRules("Product",
                composite.getValidationRules());
        new ValidationRuleXSDExpressionCollection(product, patterns).createCommitHandler().submit();

        // Expected form: one rule element per content, named after its assert or report type in
        // lower case; tests are attribute-escaped ('<' as &lt;, '"' as &quot;) and messages are
        // wrapped in CDATA.
        String expected = "<pattern name=\"PriceCheck\" > <rule context=\"/\"><assert test=\"Price &lt; 100\">"
                + "<![CDATA[too dear]]></assert></rule> <rule context=\"Id\"><report test=\"contains(., &quot;x&quot;)\">"
                + "<![CDATA[has x]]></report></rule> </pattern>";
        List<String> stored = new ArrayList<>(new XSDAnnotationsStructure(product).getSchematrons().values());
        assertEquals(List.of(expected), stored);
        // Parsing the stored string must give back the name, the unescaped expression, the context
        // and the message.
        ValidationRuleAnnoInfo readBack = new ValidationRuleAnnoInfo(stored.get(0));
        assertEquals("PriceCheck", readBack.getName());
        assertEquals("Price < 100", readBack.getContents().get(0).getExpression());
        assertEquals("Id", readBack.getContents().get(1).getContextXPath());
        assertEquals("has x", readBack.getContents().get(1).getMessage());

        // The visible rule is stored as a single value, not as a pattern.
        new VisibleRuleAnnoInfo(product, "Price > 0").createCommitHandler().submit();
        assertEquals("Price > 0", new XSDAnnotationsStructure(product).getVisibleRule());
    }

    /** A rule whose name and test hold an ampersand is written so that it reads back. */
    @Test
    public void ampersandInRuleReadsBack() throws Exception {
        // An ampersand is in both the name and the test; the round trip through the pattern string
        // must give back both texts unchanged.
        ValidationRuleAnnoInfo rule = new ValidationRuleAnnoInfo("Name&Code", new ValidationRuleContent[] {
                new ValidationRuleContent("Assert", "/", "Name != \"A&B\"", "reserved") });
        ValidationRuleAnnoInfo readBack = new ValidationRuleAnnoInfo(
                ValidationRuleXSDExpressionCollection.getXSDExpressionOfValidationRule("Product", rule));
        assertEquals("Name&Code", readBack.getName());
        assertEquals("Name != \"A&B\"", readBack.getContents().get(0).getExpression());
    }

    /** The rules of another entity show their first rule, not an empty editor. */
    @Test
    public void rulesOfAnotherEntityShowTheirFirstRule() throws Exception {
        ValidationRuleComposite composite = new ValidationRuleComposite(shell, SWT.NONE, null, "Product", null);
        composite.setValidationRules(new ValidationRuleAnnoInfo[] { new ValidationRuleAnnoInfo("PriceCheck",
                new ValidationRuleContent[0]) });
        // The second call replaces the first rule set; the name field must then show the new first
        // rule.
        composite.setValidationRules(new ValidationRuleAnnoInfo[] { new ValidationRuleAnnoInfo("IdCheck",
                new ValidationRuleContent[0]) });
        // findControl returns the first Text found depth-first, here the rule name field.
        assertEquals("IdCheck", ((Text) findControl(composite, c -> c instanceof Text)).getText());
    }

    /** The data model editor: a server with two roles, the data model object and its page. */
    private IWorkbenchPart editorPart() {
        // A server node with a roles folder holding two roles, plus the Product data model, for
        // the sections to read.
        TreeParent server = new TreeParent("server", null, 0, "http://localhost:8180/talend/TalendPort", "admin:talend");
        TreeParent roles = new TreeParent("Roles", server, 13, null, null);
        server.addChild(roles);
        roles.addChild(new TreeObject("Demo_Manager", server, 13, null, null));
        roles.addChild(new TreeObject("Demo_User", server, 13, null, null));
        TreeObject dataModel = new TreeObject("Product", server, 2, null, null);
        server.addChild(dataModel);
        // The four hooks are overridden with empty bodies; here the page only holds the schema and
        // its content provider.
        DataModelMainPage page = new DataModelMainPage(null) {

            protected void createCharacteristicsContent(FormToolkit toolkit, Composite charSection) {
            }

            protected void refreshData() {
            }

            protected void commit() {
            }

            protected void createActions() {
            }
        };
        page.setXSDSchema(schema);
        this.page = page;
        // The proxy answers getAdapter with the data model for TreeObject and with the page for
        // DataModelMainPage; every other call returns null.
        IWorkbenchPart part = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IWorkbenchPart.class }, (proxy, method, args) -> {
                    if ("getAdapter".equals(method.getName())) {
                        return args[0] == TreeObject.class ? dataModel : args[0] == DataModelMainPage.class ? page : null;
                    }
                    return null;
                });

        return part;
    }

    private XSDComponentSection openSection(String id, IWorkbenchPart part) throws Exception {
        // By default the Product element is the selected component.
        return openSection(id, part, product);
    }

    /** The section of the tabs that the platform's tabbed property registry lists for the selected component. */
    private XSDComponentSection openSection(String id, IWorkbenchPart part, Object selected) throws Exception {
        StructuredSelection selection = new StructuredSelection(selected);
        // Searches every tab's section descriptors for the id; the first match is created under
        // the shell, given the part and selection, and refreshed before it is returned.
        for (ITabDescriptor tab : tabs(part, selection)) {
            for (Object descriptor : tab.getSectionDescriptors()) {
                if (id.equals(((ISectionDescriptor) descriptor).getId())) {
                    // getSectionClass gives the section object, which is cast to the shared XSD
                    // section type.
                    XSDComponentSection section = (XSDComponentSection) ((ISectionDescriptor) descriptor).getSectionClass();
                    section.createControls(shell, null);
                    section.setInput(part, selection);
                    section.refresh();
                    return section;
                }
            }
        }
        // No tab for this selection has a section with the id.
        throw new AssertionError("no section " + id);
    }

    /** The tabs that the platform's tabbed property registry lists for the data model page's selection. */
    private static ITabDescriptor[] tabs(IWorkbenchPart part, StructuredSelection selection) {
        // The contributor id is the page's class name, which is the key under which the registry
        // finds the tab contributions.
        ITabbedPropertySheetPageContributor contributor = () -> DataModelMainPage.class.getName();
        // Uses the platform's internal registry factory to build the registry for that contributor
        // and list its tabs for the part and selection.
        return TabbedPropertyRegistryFactory.getInstance().createRegistry(contributor).getTabDescriptors(part, selection);
    }

    private static Button find(Composite parent, String text) {
        // The first Button, depth-first, whose text equals the given label exactly.
        return (Button) findControl(parent, c -> c instanceof Button && text.equals(((Button) c).getText()));
    }

    private static void click(Button button) {
        // Sends a bare Selection event straight to the button's listeners, with no real mouse
        // input.
        button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
    }

    /** The registry gives an entity a validation-rules tab and an element a visible-rule tab. */
    @Test
    public void ruleTabsForEntityAndElement() throws Exception {
        IWorkbenchPart part = editorPart();
        // The container of Product's child at index 1 is the element selected as the second
        // component.
        Object price = ((XSDElementDeclaration) page.getSchemaContentProvider().getChildren(product)[1]).getContainer();
        List<List<String>> labels = new ArrayList<>();
        for (Object selected : new Object[] { product, price }) {
            labels.add(new ArrayList<>());
            for (ITabDescriptor tab : tabs(part, new StructuredSelection(selected))) {
                // The labels are kept per selection, in the order the registry lists its tabs.
                labels.get(labels.size() - 1).add(tab.getLabel());
            }
        }
        assertEquals(List.of(List.of("Access Rights", "Workflow Access", "Validation Rules"),
                List.of("Access Rights", "Workflow Access", "Visible Rule")), labels);
    }

    /** Two rules added in the validation-rule section are written as the entity's schematron patterns. */
    @Test
    public void validationRuleSectionWritesPatterns() throws Exception {
        openSection("ValidationRuleSection", editorPart());
        for (String name : new String[] { "PriceCheck", "IdCheck" }) {
            // Queued before the click: the add button opens a modal InputDialog whose event loop
            // runs this runnable, which types the name and presses OK.
            Display.getDefault().asyncExec(() -> { // answers the rule name dialog that the add button opens
                for (Shell dialog : Display.getDefault().getShells()) {
                    // The dialog's shell is recognized because its data is the InputDialog itself.
                    if (dialog.getData() instanceof InputDialog) {
                        ((Text) findControl(dialog, c -> c instanceof Text)).setText(name);
                        click(find(dialog, IDialogConstants.OK_LABEL));
                    }
                }
            });
            // The add button has no text and is found by its tooltip.
            click((Button) findControl(shell, c -> Messages.ValidationRuleComposite_AddTip.equals(c.getToolTipText())));
        }
        // Rules added without contents become empty patterns, in the order they were added.
        assertEquals(List.of("<pattern name=\"PriceCheck\" > </pattern>", "<pattern name=\"IdCheck\" > </pattern>"),
                new ArrayList<>(new XSDAnnotationsStructure(product).getSchematrons().values()));
    }

    /** The visible-rule section stores the element's rule as its X_Visible_Rule appinfo. */
    @Test
    public void visibleRuleSectionWritesAppinfo() throws Exception {
        IWorkbenchPart part = editorPart();
        // The same Price element as in the tab test; its container is the selected component.
        XSDElementDeclaration price = (XSDElementDeclaration) page.getSchemaContentProvider().getChildren(product)[1];
        openSection("VisibleRuleSection", part, price.getContainer());
        ((Text) findControl(shell, c -> c instanceof Text)).setText("Price > 0");
        assertEquals("Price > 0", new XSDAnnotationsStructure(price).getVisibleRule());
    }

    private static Control findControl(Composite parent, Predicate<Control> wanted) {
        for (Control child : parent.getChildren()) {
            // A child is tested before its descendants, and the first match in child order wins;
            // the method returns null when nothing matches.
            Control found = wanted.test(child) ? child : child instanceof Composite ? findControl((Composite) child, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
