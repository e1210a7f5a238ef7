/*
 * Drives the ER diagram's property sections end to end. Before each test, a small XSD is written
 * to a temporary folder and loaded into a GMF editing domain. The new-diagram wizard then makes a
 * diagram file, and the diagram editor opens on a plain shell through a proxy site. Sections are
 * taken from the platform's tabbed property registry for a chosen edit part, built without a
 * property sheet page, and fed a proxy workbench part. Tests type into and click the SWT controls,
 * then check the XSD declaration and its appinfos. Dialogs opened by a click are answered by a
 * timer that waits for a shell with the expected title.
 */
package org.talend.mdm.datamodel.ereditor.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyRegistryFactory;
import org.eclipse.ui.views.properties.tabbed.ISectionDescriptor;
import org.eclipse.ui.views.properties.tabbed.ITabDescriptor;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleFactory;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfo;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDXPathDefinition;
import org.eclipse.xsd.XSDXPathVariety;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.talend.core.host.HostStart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Compositor;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditor;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditorUtil;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNewDiagramFileWizard;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity.LookupFieldsSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright.AccessRightNoCreateSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation.PresentationLabelSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.main.EntityKeySectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.main.EntityNameSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.ElementNameSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.ElementReferenceSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.OccurenceSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity.ValidationRuleSectionBlock;
import org.talend.mdm.datamodel.ereditor.properties.sections.AbstractTabbedSection;

/**
 * The property sections of the ER diagram, created through the registry for a selected part of an open diagram.
 */
public class ERPropertySectionsTest {

    /**
     * The default model is one entity, Product, with an all group of Id, Name and an optional
     * Price, PK info Product/Name, and one unique constraint named Product on Id. Tests rely on
     * these: constraint index 0, the name clash with "Product", Price's minimum of 0, and the all
     * compositor.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
            + "<xsd:element name=\"Product\"><xsd:annotation><xsd:appinfo source=\"X_PrimaryKeyInfo\">Product/Name</xsd:appinfo>"
            + "</xsd:annotation><xsd:complexType><xsd:all>"
            + "<xsd:element name=\"Id\" type=\"xsd:string\"/><xsd:element name=\"Name\" type=\"xsd:string\"/>"
            + "<xsd:element name=\"Price\" type=\"xsd:decimal\" minOccurs=\"0\"/></xsd:all></xsd:complexType>"
            + "<xsd:unique name=\"Product\"><xsd:selector xpath=\".\"/><xsd:field xpath=\"Id\"/></xsd:unique></xsd:element>\n"
            + "</xsd:schema>\n";

    /** Shop's type extends OrgType, which no entity uses itself; Shop's key is Code then Name. */
    private static final String SHOPS = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
            + "<xsd:element name=\"Shop\" type=\"ShopType\"><xsd:annotation>"
            + "<xsd:appinfo source=\"X_PrimaryKeyInfo\">Shop/Code</xsd:appinfo></xsd:annotation>"
            + "<xsd:unique name=\"Shop\"><xsd:selector xpath=\".\"/><xsd:field xpath=\"Code\"/>"
            + "<xsd:field xpath=\"Name\"/></xsd:unique></xsd:element>\n"
            + "<xsd:complexType name=\"OrgType\"><xsd:sequence><xsd:element name=\"Code\" type=\"xsd:string\"/>"
            + "<xsd:element name=\"Name\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>\n"
            + "<xsd:complexType name=\"ShopType\"><xsd:complexContent><xsd:extension base=\"OrgType\"><xsd:sequence>"
            + "<xsd:element name=\"City\" type=\"xsd:string\"/></xsd:sequence></xsd:extension></xsd:complexContent>"
            + "</xsd:complexType>\n</xsd:schema>\n";

    /**
     * The contributor id under which the registry looks up the diagram's tabs.
     */
    private static final String CONTRIBUTOR = "org.talend.mdm.datamodel.ereditor.diagram";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The workbench runs with the display's realm as the default one. */
    @Rule
    public TestRule displayRealm = (base, description) -> new Statement() {

        // The test runs inside the realm runnable. Any failure is caught there and rethrown
        // afterwards, so JUnit still reports it.
        @Override
        public void evaluate() throws Throwable {
            // A one-slot array, because the lambda can only capture effectively final locals.
            Throwable[] failure = new Throwable[1];
            Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), () -> {
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            if (failure[0] != null) {
                throw failure[0];
            }
        }
    };

    private Shell shell;

    private ERmodelDiagramEditor editor;

    @BeforeClass
    public static void startHost() throws Exception {
        HostStart.start();
    }

    @Before
    public void openDiagram() throws Exception {
        // The schema file is named Shop.xsd. openEditor expects the wizard to have written Shop.er
        // into the same folder.
        File xsd = new File(folder.getRoot(), "Shop.xsd");
        Files.write(xsd.toPath(), XSD.getBytes(StandardCharsets.UTF_8));
        TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
        Resource model = ERmodelDiagramEditorUtil.loadModel(domain, URI.createFileURI(xsd.getAbsolutePath()));
        ERmodelNewDiagramFileWizard wizard = new ERmodelNewDiagramFileWizard(model.getURI(), model.getContents().get(0), domain);
        wizard.addPages();
        // The test stops here if the wizard cannot create the diagram file.
        assertTrue(wizard.performFinish());
        openEditor();
    }

    /** Opens the diagram file in a new editor. */
    private void openEditor() throws Exception {
        URI diagramURI = URI.createFileURI(new File(folder.getRoot(), "Shop.er").getAbsolutePath());

        // The editor is created from the editor extension whose id matches the diagram editor's
        // id.
        for (IConfigurationElement element : org.eclipse.core.runtime.Platform.getExtensionRegistry()
                .getConfigurationElementsFor("org.eclipse.ui.editors")) {
            if (ERmodelDiagramEditor.ID.equals(element.getAttribute("id"))) {
                editor = (ERmodelDiagramEditor) element.createExecutableExtension("class");
            }
        }
        shell = new Shell(Display.getDefault());
        // The proxy site answers getShell with the test shell and returns false for any boolean
        // method, because a null there would fail on unboxing. Every other method returns null.
        IEditorSite site = (IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEditorSite.class },
                (proxy, method, args) -> "getShell".equals(method.getName()) ? shell
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        editor.init(site, new URIEditorInput(diagramURI));
        editor.createPartControl(shell);
    }

    @After
    public void closeDiagram() throws Exception {
        editor.dispose();
        shell.dispose();
    }

    /** Opens the diagram file again on another data model: what is new in it is built anew. */
    private void reopenOn(String schema) throws Exception {
        // Disposes the open editor and shell, overwrites Shop.xsd, and opens the same Shop.er
        // again, so the editor reads the new schema. The @After method later disposes the reopened
        // editor.
        closeDiagram();
        Files.write(new File(folder.getRoot(), "Shop.xsd").toPath(), schema.getBytes(StandardCharsets.UTF_8));
        openEditor();
    }

    /** The part of the open diagram whose model is the named entity or element. */
    private EditPart part(String entityName, String elementName) {
        // The parts are scanned in the registry's order. The first part that matches and offers
        // the main tab is returned.
        for (Object part : editor.getDiagramGraphicalViewer().getEditPartRegistry().values()) {
            if (part instanceof EditPart && ((EditPart) part).getModel() instanceof View) {
                Object element = ((View) ((EditPart) part).getModel()).getElement();
                // With no element name, the entity itself must match. Otherwise an element of that
                // name inside that entity must match.
                boolean match = elementName == null ? element instanceof Entity && entityName.equals(((Entity) element).getName())
                        : element instanceof Element && elementName.equals(((Element) element).getName())
                                && entityName.equals(((Element) element).getEntity().getName());
                // A part with the right model but no main tab in the registry is skipped.
                if (match && section("property.tab.main", (EditPart) part) != null) {
                    return (EditPart) part;
                }
            }
        }
        throw new AssertionError("no part " + entityName + "/" + elementName);
    }

    /** The part of the open diagram whose model is the named field of the named complex type. */
    private EditPart typeFieldPart(String typeName, String fieldName) {
        for (Object part : editor.getDiagramGraphicalViewer().getEditPartRegistry().values()) {
            if (part instanceof EditPart && ((EditPart) part).getModel() instanceof View) {
                Object element = ((View) ((EditPart) part).getModel()).getElement();
                if (element instanceof TypeElement && fieldName.equals(((TypeElement) element).getName())
                        && typeName.equals(((TypeElement) element).getContainer().getName())
                        && section("property.tab.main", (EditPart) part) != null) {
                    return (EditPart) part;
                }
            }
        }
        throw new AssertionError("no part " + typeName + "/" + fieldName);
    }

    /** The section of the tab that the platform's tabbed property registry lists for the selected part. */
    private ISectionDescriptor section(String tab, EditPart part) {
        // The contributor interface has a single method, so a lambda returning the id serves.
        ITabbedPropertySheetPageContributor contributor = () -> CONTRIBUTOR;
        for (ITabDescriptor descriptor : TabbedPropertyRegistryFactory.getInstance().createRegistry(contributor)
                .getTabDescriptors(editor, new StructuredSelection(part))) {
            if (tab.equals(descriptor.getId())) {
                // Only the tab's first section is used.
                return (ISectionDescriptor) descriptor.getSectionDescriptors().get(0);
            }
        }
        return null;
    }

    private AbstractTabbedSection openSection(String tab, EditPart part) throws Exception {
        ISectionDescriptor descriptor = section(tab, part);
        assertNotNull(tab, descriptor);
        // getSectionClass gives the section instance, which must be one of this program's tabbed
        // sections.
        AbstractTabbedSection section = (AbstractTabbedSection) descriptor.getSectionClass();
        Composite parent = new Composite(shell, SWT.NONE);
        // A null page makes the section build its own widget factory.
        section.createControls(parent, null);
        // The calls follow the property sheet's order: create the controls, set the input, show
        // the section, refresh it.
        section.setInput(dataModelEditor(), new StructuredSelection(part));
        section.aboutToBeShown();
        section.refresh();
        return section;
    }

    /**
     * The studio's data-model editor that hosts the diagram: it hands out the model's match-rule map info and the
     * editing domain.
     */
    private IWorkbenchPart dataModelEditor() {
        // A new, empty map info for each proxy, so rules stored by one section do not carry over.
        MatchRuleMapInfo mapInfo = MatchRuleFactory.eINSTANCE.createMatchRuleMapInfo();
        return (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IWorkbenchPart.class },
                (proxy, method, args) -> {
                    if ("getAdapter".equals(method.getName())) {
                        // Only MatchRuleMapInfo and EditingDomain are answered. Every other
                        // adapter request, and every method besides getSite, returns null.
                        return args[0] == MatchRuleMapInfo.class ? mapInfo
                                : args[0] == EditingDomain.class ? editor.getEditingDomain() : null;
                    }
                    return "getSite".equals(method.getName()) ? editor.getSite() : null;
                });
    }

    @SuppressWarnings("unchecked")
    private static <T extends AbstractSectionBlock> T block(AbstractTabbedSection section, Class<T> kind) {
        // Returns the first block of the given kind in the section's order, tab blocks first.
        for (AbstractSectionBlock block : section.getSectionBlocks()) {
            if (kind.isInstance(block)) {
                return (T) block;
            }
        }
        throw new AssertionError("no block " + kind);
    }

    /**
     * Walks the tree depth first with the root before its children. Index 0 of the result is
     * therefore the first such control in creation order.
     */
    private static <T extends Control> List<T> find(Control root, Class<T> kind) {
        List<T> result = new ArrayList<>();
        if (kind.isInstance(root)) {
            result.add(kind.cast(root));
        }
        if (root instanceof Composite) {
            for (Control child : ((Composite) root).getChildren()) {
                result.addAll(find(child, kind));
            }
        }
        return result;
    }

    /**
     * Matches either the button text or the tooltip, for buttons that show only an icon.
     */
    private static Button button(Control root, String textOrTip) {
        for (Button button : find(root, Button.class)) {
            if (textOrTip.equals(button.getText()) || textOrTip.equals(button.getToolTipText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + textOrTip);
    }

    private static void fire(Control control, int eventType) {
        // notifyListeners sends a synthetic event without changing the widget. Tests therefore set
        // the text or selection first and then fire the event.
        control.notifyListeners(eventType, new Event());
    }

    /** Runs the dialog step when the dialog of that title is open; the clicked button's modal loop runs it. */
    private static void whenDialog(String title, java.util.function.Consumer<Shell> step) {
        // Must be called before the click that opens the dialog, because the click blocks in the
        // dialog's modal loop. The timer fires inside that loop every 100 ms until a visible shell
        // with the title appears.
        Display display = Display.getDefault();
        display.timerExec(100, new Runnable() {

            public void run() {
                for (Shell dialog : display.getShells()) {
                    if (title.equals(dialog.getText()) && dialog.isVisible()) {
                        step.accept(dialog);
                        return;
                    }
                }
                // The timer re-arms itself while no matching shell is visible.
                display.timerExec(100, this);
            }
        });
    }

    private static void pressDefault(Shell dialog) {
        // For these dialogs the default button is OK, so this confirms the input.
        fire(dialog.getDefaultButton(), SWT.Selection);
    }

    private static List<String> appInfos(XSDAnnotation annotation, String source) {
        List<String> values = new ArrayList<>();
        // Collects the text of each appinfo with the given source, in document order. No match
        // gives an empty list.
        for (org.w3c.dom.Element appInfo : annotation.getApplicationInformation()) {
            if (source.equals(appInfo.getAttribute("source"))) {
                values.add(appInfo.getTextContent());
            }
        }
        return values;
    }

    private Entity product() {
        return (Entity) ((View) part("Product", null).getModel()).getElement();
    }

    private XSDElementDeclaration productDeclaration() {
        return (XSDElementDeclaration) product().getXsdElement();
    }

    /** A new key is written as an identity constraint; renaming it to another key's name is refused. */
    @Test
    public void addKeyThenDuplicateRenameIsRefused() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.main", part("Product", null));
        Control keys = block(section, EntityKeySectionBlock.class).getMainControl();

        // The dialog step sets the name, picks index 1 of the type combo ("key" in the dialog's
        // item order), types the field, and confirms.
        whenDialog(Messages.EntityKeySectionBlock_AddANewKey, dialog -> {
            find(dialog, Text.class).get(0).setText("ProductName");
            Combo type = find(dialog, Combo.class).get(0);
            type.select(1);
            find(dialog, Combo.class).get(1).setText("Name");
            pressDefault(dialog);
        });
        fire(button(keys, Messages.EntityKeySectionBlock_AddKey), SWT.Selection);

        List<XSDIdentityConstraintDefinition> constraints = productDeclaration().getIdentityConstraintDefinitions();
        // Two constraints: the model's existing unique one at index 0 and the new key at index 1.
        assertEquals(2, constraints.size());
        assertEquals("ProductName", constraints.get(1).getName());
        assertEquals("key", constraints.get(1).getIdentityConstraintCategory().getLiteral());
        assertEquals("Name", constraints.get(1).getFields().get(0).getValue());
        assertTrue(product().getElement("Name").isKey());

        Table keyTable = find(keys, Table.class).get(0);
        // Selecting row 1 loads the new key into the name box.
        keyTable.setSelection(1);
        fire(keyTable, SWT.Selection);
        Text keyName = find(keys, Text.class).get(0);
        assertEquals("ProductName", keyName.getText());
        // "Product" is the name of the existing unique constraint, so this rename is expected to
        // be refused.
        keyName.setText("Product");

        // A refused name leaves the constraint unchanged. The error shows as the block's label
        // that carries an image, with the message in its tooltip.
        assertEquals("ProductName", constraints.get(1).getName());
        Label error = find(keys, Label.class).stream().filter(l -> l.getImage() != null).findFirst().get();
        assertTrue(error.getVisible());
        assertEquals(org.eclipse.osgi.util.NLS.bind(Messages.EntityKeySectionBlock_keyAlreadyExist, "Product"),
                error.getToolTipText());
        // An accepted name is written at once on modification, without a DefaultSelection event.
        keyName.setText("ProductByName");
        assertEquals("ProductByName", constraints.get(1).getName());
    }

    /** Two fields selected in a key are both removed with one click. */
    @Test
    public void removeTwoKeyFieldsAtOnce() throws Exception {
        // Captured before the command, so this is the same object the section later edits.
        XSDIdentityConstraintDefinition unique = productDeclaration().getIdentityConstraintDefinitions().get(0);
        // Name and Price are added to the unique constraint inside a recorded command, giving it
        // the fields Id, Name and Price.
        editor.getEditingDomain().getCommandStack().execute(new RecordingCommand(editor.getEditingDomain()) {

            @Override
            protected void doExecute() {
                for (String field : new String[] { "Name", "Price" }) {
                    XSDXPathDefinition xpath = XSDFactory.eINSTANCE.createXSDXPathDefinition();
                    xpath.setVariety(XSDXPathVariety.FIELD_LITERAL);
                    xpath.setValue(field);
                    unique.getFields().add(xpath);
                }
            }
        });
        // The section is opened after the change, so the field table lists all three fields.
        AbstractTabbedSection section = openSection("property.tab.main", part("Product", null));
        Control keys = block(section, EntityKeySectionBlock.class).getMainControl();
        Table keyTable = find(keys, Table.class).get(0);
        keyTable.setSelection(0);
        fire(keyTable, SWT.Selection);
        Table fieldTable = find(keys, Table.class).get(1);
        // Rows 1 and 2 are Name and Price, so only Id should remain.
        fieldTable.setSelection(new int[] { 1, 2 });
        fire(fieldTable, SWT.Selection);

        fire(button(keys, Messages.EntityKeySectionBlock_DeleteFields), SWT.Selection);

        assertEquals(1, unique.getFields().size());
        assertEquals("Id", unique.getFields().get(0).getValue());
    }

    /** Renaming an element moves the entity's PK info to the new path. */
    @Test
    public void renameElementUpdatesPrimaryKeyInfo() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.main", part("Product", "Name"));
        Text name = find(block(section, ElementNameSectionBlock.class).getMainControl(), Text.class).get(0);
        assertEquals("Name", name.getText());

        // Setting the text alone does not commit it. The DefaultSelection event, as from Enter,
        // does.
        name.setText("Title");
        fire(name, SWT.DefaultSelection);

        assertEquals("Title", ((XSDElementDeclaration) product().getElement("Title").getXsdElement()).getName());
        // The PK info path follows the rename: Product/Name becomes Product/Title.
        assertEquals(List.of("Product/Title"), appInfos(productDeclaration().getAnnotation(), "X_PrimaryKeyInfo"));

        // a name of a sibling is refused and not written
        name.setText("Id");
        fire(name, SWT.DefaultSelection);
        assertNotNull(product().getElement("Title"));
        assertEquals("Title", ((XSDElementDeclaration) product().getElement("Title").getXsdElement()).getName());
    }

    /** A maximum of 3 makes the field repeatable, and the entity's compositor becomes a sequence. */
    @Test
    public void maxOccursThreeTurnsCompositorIntoSequence() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.main", part("Product", "Price"));
        List<Spinner> spinners = find(block(section, OccurenceSectionBlock.class).getMainControl(), Spinner.class);
        Spinner max = spinners.get(1);

        // The second spinner of the occurrence block is the maximum.
        max.setSelection(3);
        fire(max, SWT.Modify);

        Element price = product().getElement("Price");
        assertEquals(3, ((XSDParticle) price.getXsdElement().getContainer()).getMaxOccurs());
        // The model's compositor and the XSD model group of Product's type are both checked,
        // starting from an all group in the schema.
        assertEquals(Compositor.SEQUENCE, ((ComplexType) product().getType()).getCompositor());
        XSDParticle content = (XSDParticle) ((XSDComplexTypeDefinition) productDeclaration().getTypeDefinition()).getContent();
        assertEquals(XSDCompositor.SEQUENCE_LITERAL, ((XSDModelGroup) content.getTerm()).getCompositor());
    }

    /** A new validation rule is stored as an X_Schematron pattern of the entity. */
    @Test
    public void addValidationRule() throws Exception {
        // The rule block lives on its own tab, not on the main one.
        AbstractTabbedSection section = openSection("property.tab.rule", part("Product", null));
        Control rules = block(section, ValidationRuleSectionBlock.class).getMainControl();

        whenDialog(Messages.Common_Add, dialog -> {
            find(dialog, Text.class).get(0).setText("PriceCheck");
            pressDefault(dialog);
        });
        fire(button(rules, Messages.Common_Add), SWT.Selection);

        // An added rule starts as an empty pattern carrying only its name.
        assertEquals(List.of("<pattern name=\"PriceCheck\" > </pattern>"),
                appInfos(productDeclaration().getAnnotation(), "X_Schematron"));
        assertEquals("PriceCheck", find(rules, Table.class).get(0).getItem(0).getText());
    }

    /** Renaming a stored rule that cannot be read keeps the stored pattern. */
    @Test
    public void renamingUnreadableRuleKeepsIt() throws Exception {
        // The stored pattern holds a bare ampersand inside an attribute value, so it is not
        // well-formed XML. The test checks that the rename leaves it as stored.
        String stored = "<pattern name=\"Tax\" > <rule context=\"Product\"><assert test=\"Name != &quot;A&B&quot;\">"
                + "<![CDATA[reserved]]></assert></rule> </pattern>";
        XSDAnnotation annotation = productDeclaration().getAnnotation();
        editor.getEditingDomain().getCommandStack().execute(new RecordingCommand(editor.getEditingDomain()) {

            @Override
            protected void doExecute() {
                AnnotationHelper.addAppInfo(annotation, "X_Schematron", stored);
            }
        });
        AbstractTabbedSection section = openSection("property.tab.rule", part("Product", null));
        Control rules = block(section, ValidationRuleSectionBlock.class).getMainControl();

        // No event is fired by hand here. The Modify event that setText sends is what reaches the
        // block.
        find(rules, Text.class).get(0).setText("TaxCheck");

        assertEquals(List.of(stored), appInfos(annotation, "X_Schematron"));
    }

    /** Lookup fields are added in order and moved up. */
    @Test
    public void addAndMoveLookupFields() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.lookupFields", part("Product", null));
        Control lookup = block(section, LookupFieldsSectionBlock.class).getMainControl();
        Combo candidates = find(lookup, Combo.class).get(0);
        // The candidates are the entity's element paths, in schema order.
        assertEquals(List.of("Product/Id", "Product/Name", "Product/Price"), List.of(candidates.getItems()));

        for (String path : new String[] { "Product/Id", "Product/Name" }) {
            candidates.setText(path);
            fire(button(lookup, Messages.Common_Add), SWT.Selection);
        }
        // The fields are stored as X_Lookup_Field appinfos in the order they were added.
        assertEquals(List.of("Product/Id", "Product/Name"), appInfos(productDeclaration().getAnnotation(), "X_Lookup_Field"));

        Table table = find(lookup, Table.class).get(0);
        table.setSelection(1);
        fire(table, SWT.Selection);
        // Up moves the selected row 1 above row 0, so the stored appinfos swap.
        fire(button(lookup, Messages.Common_Up), SWT.Selection);
        assertEquals(List.of("Product/Name", "Product/Id"), appInfos(productDeclaration().getAnnotation(), "X_Lookup_Field"));
    }

    /** A role without create access is stored on the entity. */
    @Test
    public void setNoCreateRole() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.accessRight", part("Product", null));
        Control noCreate = block(section, AccessRightNoCreateSectionBlock.class).getMainControl();

        // The role is typed into the editable combo and then added.
        find(noCreate, Combo.class).get(0).setText("Demo_User");
        fire(button(noCreate, Messages.Common_Add), SWT.Selection);

        assertEquals(List.of("Demo_User"), appInfos(productDeclaration().getAnnotation(), "X_Deny_Create"));
        assertEquals("Demo_User", find(noCreate, Table.class).get(0).getItem(0).getText());
    }

    /** A label is stored per language and replaced when set again. */
    @Test
    public void setLabel() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.presentation", part("Product", null));
        Control labels = block(section, PresentationLabelSectionBlock.class).getMainControl();

        // The language is typed as "en". The appinfo source checked later is X_Label_EN.
        find(labels, Combo.class).get(0).setText("en");
        Text value = find(labels, Text.class).get(0);
        value.setText("Item");
        fire(button(labels, Messages.Common_Add), SWT.Selection);
        value.setText("Article");
        // Adding a second label for the same language replaces the first. One appinfo and one
        // table row remain.
        fire(button(labels, Messages.Common_Add), SWT.Selection);

        assertEquals(List.of("Article"), appInfos(productDeclaration().getAnnotation(), "X_Label_EN"));
        assertEquals(1, find(labels, Table.class).get(0).getItemCount());
    }

    /** A reference is written on the field's declaration, and clearing it gives the field its type again. */
    @Test
    public void referenceIsWrittenOnDeclarationAndTakenOff() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.main", part("Product", "Price"));
        XSDElementDeclaration price = (XSDElementDeclaration) product().getElement("Price").getXsdElement();
        Combo reference = find(block(section, ElementReferenceSectionBlock.class).getMainControl(), Combo.class).get(0);

        // Index 1 is expected to be the Product entity. Index 0 takes the reference off again, as
        // the checks after it show.
        reference.select(1);
        fire(reference, SWT.Selection);
        assertTrue(price.isElementDeclarationReference());
        assertEquals("Product", price.getElement().getAttribute("ref"));
        // A reference declaration carries ref only, with no type or name attribute.
        assertFalse(price.getElement().hasAttribute("type"));
        assertFalse(price.getElement().hasAttribute("name"));

        reference.select(0);
        fire(reference, SWT.Selection);
        assertFalse(price.isElementDeclarationReference());
        assertFalse(price.getElement().hasAttribute("ref"));
        // After clearing, the field has its decimal type from the schema again.
        assertEquals("decimal", price.getTypeDefinition().getName());
    }

    /** Renaming the entity in the main section renames its declaration too. */
    @Test
    public void renameEntityRenamesItsDeclaration() throws Exception {
        AbstractTabbedSection section = openSection("property.tab.main", part("Product", null));
        Entity product = product();
        Text name = find(block(section, EntityNameSectionBlock.class).getMainControl(), Text.class).get(0);

        name.setText("Article");
        fire(name, SWT.DefaultSelection);

        assertEquals("Article", product.getName());
        assertEquals("Article", ((XSDElementDeclaration) product.getXsdElement()).getName());
        // The schemas are saved so the file on disk can be checked as well as the model.
        ERmodelDiagramEditorUtil.saveSchemas(editor.getEditingDomain().getResourceSet());
        String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "Shop.xsd").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("<xsd:element name=\"Article\">"));
    }

    /** Types the new name into the field's name box of the main tab and confirms it. */
    private void renameField(EditPart field, String newName) throws Exception {
        AbstractTabbedSection section = openSection("property.tab.main", field);
        Text name = find(block(section, ElementNameSectionBlock.class).getMainControl(), Text.class).get(0);
        name.setText(newName);
        fire(name, SWT.DefaultSelection);
    }

    private Entity shop() {
        return (Entity) ((View) part("Shop", null).getModel()).getElement();
    }

    /** Renaming the first field of a two-field key keeps it first in the key. */
    @Test
    public void renamedKeyFieldKeepsItsPlaceInTheKey() throws Exception {
        // Switches to the SHOPS schema for this test.
        reopenOn(SHOPS);
        renameField(part("Shop", "Code"), "Ref");

        List<String> fields = new ArrayList<>();
        for (org.eclipse.xsd.XSDXPathDefinition field : ((XSDElementDeclaration) shop().getXsdElement())
                .getIdentityConstraintDefinitions().get(0).getFields()) {
            fields.add(field.getValue());
        }
        // The renamed field keeps its first place in the key.
        assertEquals(List.of("Ref", "Name"), fields);
    }

    /** Renaming a field of a type that only a subtype's entity uses moves that entity's PK info too. */
    @Test
    public void renameSuperTypeFieldUpdatesPrimaryKeyInfoOfSubTypeEntity() throws Exception {
        reopenOn(SHOPS);
        // The edited part is the field of OrgType, yet Shop's PK info is expected to change from
        // Shop/Code to Shop/Ref.
        renameField(typeFieldPart("OrgType", "Code"), "Ref");

        assertEquals(List.of("Shop/Ref"), appInfos(((XSDElementDeclaration) shop().getXsdElement()).getAnnotation(),
                "X_PrimaryKeyInfo"));
    }

    /** The maximum of a field of a type that only a subtype's entity uses reaches that entity's field. */
    @Test
    public void maxOccursOfSuperTypeFieldReachesSubTypeEntity() throws Exception {
        reopenOn(SHOPS);
        // Opens the field of OrgType, not Shop's element.
        AbstractTabbedSection section = openSection("property.tab.main", typeFieldPart("OrgType", "Name"));
        Spinner max = find(block(section, OccurenceSectionBlock.class).getMainControl(), Spinner.class).get(1);

        max.setSelection(3);
        fire(max, SWT.Modify);

        // The new maximum is read on Shop's entity element, not on the type field that was edited.
        assertEquals(3, shop().getElement("Name").getMaxOccurs());
    }
}
