/*
 * JUnit tests that start the host platform once per class. For each test they write an XSD data
 * model into a temporary folder, make an ER diagram of it with the new-diagram wizard, and open
 * that diagram in the custom diagram editor on a test shell. Each test then drives the editor
 * through GEF requests, palette commands, context menus and delete actions. Dialogs that these
 * actions open modally are answered by UI timers armed in advance. The tests check the ER model,
 * the bound XSD objects, the saved file and the edit parts. The editor and shell fields hold each
 * test's state, and closeEditor disposes them after every test.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorSite;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.host.HostStart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.AbstractModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.ModelMergeContext;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.ModelMergeProvider;
import org.talend.mdm.datamodel.ereditor.diagram.custom.core.compare.impl.EntityModelMerger;
import org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.EntityDialog;
import org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.ForeignKeyDialog;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomElementRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomEntity2EditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.IColorConst;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramEditor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.IFKReferEntityModelRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.SimpleType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.SimpleTypeName2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeSuperTypeEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.DeleteElementAction;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditorUtil;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNewDiagramFileWizard;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * The customised ER diagram on a small data model, opened in the custom editor found through the editor extension.
 */
public class CustomERDiagramTest {

    /**
     * Shop model. Product and ProductFamily are entities with anonymous types and a unique on Id.
     * Product's Family field is optional and is a foreign key to ProductFamily/Id with integrity
     * on. Store is an entity typed by the named StoreType, with its unique on Code. Family's
     * reference is the only foreign key, which is why tests take the first link part and expect
     * exactly one diagram edge.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
            + entity("Product", "<xsd:element name=\"Id\" type=\"xsd:string\"/>"
                    + "<xsd:element name=\"Family\" type=\"xsd:string\" minOccurs=\"0\">"
                    + "<xsd:annotation><xsd:appinfo source=\"X_ForeignKey\">ProductFamily/Id</xsd:appinfo>"
                    + "<xsd:appinfo source=\"X_FKIntegrity\">true</xsd:appinfo>"
                    + "</xsd:annotation></xsd:element>")
            + entity("ProductFamily", "<xsd:element name=\"Id\" type=\"xsd:string\"/>")
            + "<xsd:element name=\"Store\" type=\"StoreType\"><xsd:unique name=\"Store\"><xsd:selector xpath=\".\"/>"
            + "<xsd:field xpath=\"Code\"/></xsd:unique></xsd:element>\n"
            + "<xsd:complexType name=\"StoreType\"><xsd:sequence>"
            + "<xsd:element name=\"Code\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>\n"
            + "</xsd:schema>\n";

    /**
     * A new folder per test, so each test's Shop.xsd and Shop.er never reach another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because the host starts once for the class. openDiagram searches it for the editor
     * contribution.
     */
    private static IExtensionRegistry registry;

    private Shell shell;

    private CustomERmodelDiagramEditor editor;

    /**
     * Builds one entity declaration: an element with an anonymous sequence of the given fields,
     * plus a unique named after the entity whose only field xpath is Id. For example,
     * entity("Shelf", fields) gives a Shelf keyed on its Id field.
     */
    private static String entity(String name, String fields) {
        return "<xsd:element name=\"" + name + "\"><xsd:complexType><xsd:sequence>" + fields
                + "</xsd:sequence></xsd:complexType><xsd:unique name=\"" + name + "\">"
                + "<xsd:selector xpath=\".\"/><xsd:field xpath=\"Id\"/></xsd:unique></xsd:element>\n";
    }

    /**
     * Starts the host to get the extension registry, then makes sure the default display exists.
     * Every test needs that display for its event loop, timers and shells.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        registry = HostStart.start();
        Display.getDefault();
    }

    /**
     * Disposes the editor before the shell it was drawn on. Either may be null when a test stopped
     * before opening them.
     */
    @After
    public void closeEditor() {
        if (editor != null) {
            editor.dispose();
        }
        if (shell != null) {
            shell.dispose();
        }
    }

    private void openEditor() throws Exception {
        openEditor(XSD);
    }

    /**
     * Writes the schema to Shop.xsd and loads it as an ER model in a new GMF editing domain. It
     * then runs the new-diagram wizard on the model's root without a dialog (addPages, then
     * performFinish) before opening the diagram. saveAndRead later reads this same Shop.xsd back.
     */
    private void openEditor(String xsd) throws Exception {
        File file = new File(folder.getRoot(), "Shop.xsd");
        Files.write(file.toPath(), xsd.getBytes(StandardCharsets.UTF_8));
        TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
        Resource model = ERmodelDiagramEditorUtil.loadModel(domain, URI.createFileURI(file.getAbsolutePath()));
        ERmodelNewDiagramFileWizard wizard = new ERmodelNewDiagramFileWizard(model.getURI(), model.getContents().get(0),
                domain);
        wizard.addPages();
        assertTrue(wizard.performFinish());
        openDiagram();
    }

    private void openDiagram() throws Exception {
        IConfigurationElement editorElement = null;
        // Looks among the org.eclipse.ui.editors contributions for the one whose id is the custom
        // editor's ID. Its class attribute is then instantiated, so the test runs the class the
        // plugin registers. If several match, the last one wins.
        for (IConfigurationElement element : registry.getConfigurationElementsFor("org.eclipse.ui.editors")) {
            if (CustomERmodelDiagramEditor.ID.equals(element.getAttribute("id"))) {
                editorElement = element;
            }
        }
        editor = (CustomERmodelDiagramEditor) editorElement.createExecutableExtension("class");
        shell = new Shell(Display.getDefault());
        // The site is a dynamic proxy. getShell answers the test shell, boolean methods answer
        // false and other methods answer null, which lets the editor initialise without a running
        // workbench.
        IEditorSite site = (IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IEditorSite.class }, (proxy, method, args) -> {
                    if ("getShell".equals(method.getName())) {
                        return shell;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // The editor input is Shop.er in the same folder. reopenEditor calls this method again on
        // the file as it then stands.
        editor.init(site, new URIEditorInput(URI.createFileURI(new File(folder.getRoot(), "Shop.er").getAbsolutePath())));
        editor.createPartControl(shell);
    }

    /**
     * The diagram's semantic root. Every entity and type lookup in the tests goes through it, so
     * after reopenEditor lookups read the new editor's model.
     */
    private ModelContainer model() {
        return (ModelContainer) editor.getDiagram().getElement();
    }

    /**
     * The schema bound to the model root. Tests use it to check what the editor wrote into the XSD
     * objects before any save.
     */
    private XSDSchema schema() {
        return (XSDSchema) model().getXsdElement();
    }

    /**
     * Collects the viewer's registered parts of the given kind. The contains check keeps a part
     * that the registry holds under more than one key from being listed twice.
     */
    private <T> List<T> parts(Class<T> kind) {
        List<T> result = new ArrayList<>();
        for (Object part : editor.getDiagramGraphicalViewer().getEditPartRegistry().values()) {
            if (kind.isInstance(part) && !result.contains(part)) {
                result.add(kind.cast(part));
            }
        }
        return result;
    }

    /**
     * Matches by identity of the resolved semantic element, not by equals. It returns null when no
     * part of that kind shows the object yet, which tests use to wait for a node or to rule one
     * out.
     */
    private IGraphicalEditPart partOf(Object model, Class<?> kind) {
        for (Object part : parts(kind)) {
            if (((IGraphicalEditPart) part).resolveSemanticElement() == model) {
                return (IGraphicalEditPart) part;
            }
        }
        return null;
    }

    /** Runs the UI events (dialog answers, deferred sync work) until the condition holds or time runs out. */
    private static void spinUntil(java.util.function.BooleanSupplier condition) {
        Display display = Display.getDefault();
        // Waits for at most 3 seconds. Each pass dispatches one pending event or, when none is
        // queued, sleeps 10 ms. With a condition that never holds, as in spinUntil(() -> false),
        // it runs the event loop for the full 3 seconds. An interrupt ends the wait early.
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Answers the next window of the kind with the given steps once it opens. */
    private static void answer(Class<? extends Window> kind, Consumer<Shell> steps) {
        Display display = Display.getDefault();
        // Polls every 100 ms on the UI thread for a visible shell whose data is a window of the
        // given kind. It runs the steps on the first match and then stops re-arming. It must be
        // armed before the call that opens the modal window, because that window's own event loop
        // is what fires the timer.
        display.timerExec(100, new Runnable() {

            public void run() {
                for (Shell s : display.getShells()) {
                    if (kind.isInstance(s.getData()) && s.isVisible()) {
                        steps.accept(s);
                        return;
                    }
                }
                display.timerExec(100, this);
            }
        });
    }

    /**
     * Depth-first list of the control and all its descendants, root first. find and button
     * therefore return the first match in that order.
     */
    private static List<Control> all(Control root) {
        List<Control> result = new ArrayList<>();
        result.add(root);
        if (root instanceof Composite) {
            for (Control child : ((Composite) root).getChildren()) {
                result.addAll(all(child));
            }
        }
        return result;
    }

    /**
     * Returns the first control of the kind in depth-first order, or null. Tests rely on this
     * order to reach a name box before any later Text.
     */
    private static <T> T find(Control root, Class<T> kind) {
        for (Control c : all(root)) {
            if (kind.isInstance(c)) {
                return kind.cast(c);
            }
        }
        return null;
    }

    /**
     * Dialog buttons are found by the integer id that JFace keeps as their data, for example
     * IDialogConstants.OK_ID, not by their labels.
     */
    private static Button button(Shell dialog, int id) {
        for (Control c : all(dialog)) {
            if (c instanceof Button && Integer.valueOf(id).equals(c.getData())) {
                return (Button) c;
            }
        }
        return null;
    }

    private static void press(Button button) {
        // Sends an empty selection event straight to the button's listeners, in place of a mouse
        // click.
        button.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void paletteEntityGoesThroughEntityDialogAndGetsKey() throws Exception {
        openEditor();
        // Asks the entity container compartment for the palette's entity-creation command. Running
        // that command opens the EntityDialog, so the answer is armed before the command runs.
        IGraphicalEditPart compartment = FigureHelper.getEntityContainerCompartmentPart(editor.getDiagramEditPart());
        CreateElementRequest request = new CreateElementRequest(editor.getEditingDomain(), null,
                ERmodelElementTypes.Entity_3004);
        Command command = compartment.getCommand(new EditCommandRequestWrapper(request));
        List<Boolean> okEnabled = new ArrayList<>();
        // Types three names in turn and records whether OK is enabled after each. Product is
        // already taken, 1Customer starts with a digit, and Customer is free; only then is OK
        // pressed.
        answer(EntityDialog.class, dialog -> {
            Text name = null;
            for (Control c : all(dialog)) {
                // The first editable Text is taken as the name box, and read-only texts are
                // skipped. The null check keeps the first one found.
                if (name == null && c instanceof Text && (c.getStyle() & SWT.READ_ONLY) == 0) {
                    name = (Text) c;
                }
            }
            Button ok = button(dialog, IDialogConstants.OK_ID);
            name.setText("Product");
            okEnabled.add(ok.isEnabled());
            name.setText("1Customer");
            okEnabled.add(ok.isEnabled());
            name.setText("Customer");
            okEnabled.add(ok.isEnabled());
            press(ok);
        });
        // the workbench gives the UI thread a data-binding realm; the dialog binds in it
        org.eclipse.core.databinding.observable.Realm.runWithDefault(
                org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(Display.getDefault()),
                () -> editor.getDiagramEditDomain().getCommandStack().execute(command));

        // a name in use or not an XSD name keeps OK disabled
        assertEquals(java.util.Arrays.asList(false, false, true), okEnabled);
        // The new entity has an anonymous type and a key field named after it (CustomerId, of type
        // string). Its declaration holds an anonymous complex type and a unique whose field is
        // CustomerId.
        Entity customer = model().getEntityContainer().getEntity("Customer");
        assertNotNull(customer);
        assertTrue(customer.getType().isAnonymous());
        Element key = customer.getElement("CustomerId");
        assertTrue(key.isKey());
        assertEquals("string", key.getType().getName());
        XSDElementDeclaration decl = schema().resolveElementDeclaration("Customer");
        assertSame(decl, customer.getXsdElement());
        assertTrue(decl.getAnonymousTypeDefinition() instanceof XSDComplexTypeDefinition);
        assertEquals("CustomerId", decl.getIdentityConstraintDefinitions().get(0).getFields().get(0).getValue());
        // The node appears after the command has run, so the test waits up to 3 seconds for it
        // before asserting.
        spinUntil(() -> partOf(customer, Entity2EditPart.class) != null);
        assertNotNull(partOf(customer, Entity2EditPart.class));
    }

    /**
     * Selects the part and has the viewer's context-menu provider fill a fresh MenuManager. Only
     * the ids of real items are kept: separators, group markers and items without an id are
     * dropped. An empty list therefore means the part offers no actions.
     */
    private List<String> menuFor(EditPart part) {
        editor.getDiagramGraphicalViewer().select(part);
        MenuManager menu = new MenuManager();
        ((org.eclipse.gef.ContextMenuProvider) editor.getDiagramGraphicalViewer().getContextMenu()).buildContextMenu(menu);
        List<String> ids = new ArrayList<>();
        for (IContributionItem group : menu.getItems()) {
            if (group.getId() != null && !group.isSeparator() && !group.isGroupMarker()) {
                ids.add(group.getId());
            }
        }
        return ids;
    }

    @Test
    public void contextMenuShowsOnlyWhatThePartsPolicyApplies() throws Exception {
        openEditor();
        Entity product = model().getEntityContainer().getEntity("Product");
        Entity store = model().getEntityContainer().getEntity("Store");

        // Product's node offers delete and workflow generation, while the diagram itself offers
        // nothing. The single foreign-key link offers delete only.
        assertEquals(java.util.Arrays.asList("deleteFromModelAction", "generateWorkflow"),
                menuFor(partOf(product, Entity2EditPart.class)));
        // a field of the entity's own type can be deleted; one taken over from a named type cannot
        assertEquals(java.util.Arrays.asList("deleteFromModelAction"),
                menuFor(partOf(product.getElement("Id"), ElementEditPart.class)));
        assertTrue(menuFor(partOf(store.getElement("Code"), ElementEditPart.class)).isEmpty());
        assertTrue(menuFor(editor.getDiagramEditPart()).isEmpty());
        assertEquals(java.util.Arrays.asList("deleteFromModelAction"),
                menuFor(parts(IFKReferEntityModelRefFKEntityEditPart.class).get(0)));
    }

    @Test
    public void deletingForeignKeyLinkDropsItsAppinfosOnceConfirmed() throws Exception {
        openEditor();
        Element family = model().getEntityContainer().getEntity("Product").getElement("Family");
        IFKReferEntityModelRefFKEntityEditPart link = parts(IFKReferEntityModelRefFKEntityEditPart.class).get(0);
        editor.getDiagramGraphicalViewer().select(link);
        // Confirmation is armed before the action runs because the delete asks in a MessageDialog.
        // Once OK is pressed, the field loses its reference, both foreign-key appinfos and its
        // link part.
        answer(org.eclipse.jface.dialogs.MessageDialog.class, dialog -> press(button(dialog, IDialogConstants.OK_ID)));
        new DeleteElementAction(editor).run();

        assertNull(family.getRefFKEntity());
        assertNull(AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(family.getXsdElement()), "X_ForeignKey"));
        assertNull(AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(family.getXsdElement()), "X_FKIntegrity"));
        assertTrue(parts(IFKReferEntityModelRefFKEntityEditPart.class).isEmpty());
    }

    @Test
    public void renamingReferencedEntityUpdatesForeignKeyOfOtherEntity() throws Exception {
        openEditor();
        // The dispatcher is read from the viewer property SYNC_DISPATCH. The test later turns it
        // off to show that the appinfo stops following the entity's name.
        NotificationDispatcher dispatcher = (NotificationDispatcher) editor.getDiagramGraphicalViewer()
                .getProperty(NotificationDispatcher.SYNC_DISPATCH);
        // the entity's node tells the dispatcher of the entity's changes
        Entity family = model().getEntityContainer().getEntity("ProductFamily");
        assertTrue(partOf(family, Entity2EditPart.class) instanceof CustomEntity2EditPart);
        Element fk = model().getEntityContainer().getEntity("Product").getElement("Family");

        TransactionalEditingDomain domain = editor.getEditingDomain();
        // The rename runs as a recording command on the transactional domain, as an edit in the
        // editor would. The appinfo is rewritten afterwards, so the test waits until it reads
        // Range/Id.
        domain.getCommandStack().execute(new RecordingCommand(domain) {

            @Override
            protected void doExecute() {
                family.setName("Range");
            }
        });
        spinUntil(() -> "Range/Id".equals(AnnotationHelper.getAppInfo(
                AnnotationHelper.getAnnotation(fk.getXsdElement()), "X_ForeignKey").getValue()));

        assertEquals("Range/Id",
                AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(fk.getXsdElement()), "X_ForeignKey").getValue());
        // a disabled dispatcher drops what it is told
        dispatcher.setEnable(false);
        domain.getCommandStack().execute(new RecordingCommand(domain) {

            @Override
            protected void doExecute() {
                family.setName("Line");
            }
        });
        spinUntil(() -> false); // lets any deferred sync work run
        // With the dispatcher disabled, the rename to Line is not carried into the appinfo, so it
        // still reads Range/Id.
        assertEquals("Range/Id",
                AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(fk.getXsdElement()), "X_ForeignKey").getValue());
    }

    @Test
    public void mergedEntityGetsItsNode() throws Exception {
        openEditor();
        Entity added = ERmodelFactory.eINSTANCE.createEntity();
        added.setName("Supplier");
        // The new entity reuses Store's type, so it needs no type of its own.
        added.setType(model().getEntityContainer().getEntity("Store").getType());
        // the merge brings in the entity without the diagram hearing of it
        model().getEntityContainer().eSetDeliver(false);
        model().getEntityContainer().getEntities().add(added);
        model().getEntityContainer().eSetDeliver(true);
        assertNull(partOf(added, Entity2EditPart.class));

        // Builds an ADD diff by hand for the container's entities reference with the added entity
        // as value. The provider must pick the entity merger for it. Merging onto the diagram part
        // must list the entity among the added ones and draw its node.
        org.eclipse.emf.compare.ReferenceChange diff = referenceChange(model().getEntityContainer(), org.eclipse.emf.compare.DifferenceKind.ADD,
                ERmodelPackage.Literals.ENTITY_CONTAINER__ENTITIES, added);
        AbstractModelMerger merger = ModelMergeProvider.getDefault().findMerger(diff);
        assertTrue(merger instanceof EntityModelMerger);
        ModelMergeContext context = new ModelMergeContext();
        merger.merge(editor.getDiagramEditPart(), diff, context);

        assertTrue(context.getAddedEntites().contains(added));
        assertNotNull(partOf(added, Entity2EditPart.class));
    }
    @Test
    public void fieldReferringToEntityNeedsNoNameButPlainFieldNeedsAFreshOne() throws Exception {
        openEditor();
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType productType = (org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) model()
                .getEntityContainer().getEntity("Product").getType();
        org.talend.mdm.datamodel.ereditor.ermodel.TypeElement field = ERmodelFactory.eINSTANCE.createTypeElement();
        // Drives the field page in a bare wizard whose performFinish does nothing. The name is the
        // first Text, and the reference combo is the last Combo found.
        org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.entity.SimpleElementWizardPage page = new org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.entity.SimpleElementWizardPage(
                model().getTypeContainer(), productType, field);
        org.eclipse.jface.wizard.Wizard wizard = new org.eclipse.jface.wizard.Wizard() {

            @Override
            public boolean performFinish() {
                return true;
            }
        };
        wizard.addPage(page);
        // The page binds its widgets with data binding, so the dialog is created and driven inside
        // the display's realm.
        org.eclipse.core.databinding.observable.Realm.runWithDefault(
                org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(Display.getDefault()), () -> {
                    org.eclipse.jface.wizard.WizardDialog dialog = new org.eclipse.jface.wizard.WizardDialog(shell, wizard);
                    dialog.create();
                    Text name = find(page.getControl(), Text.class);
                    org.eclipse.swt.widgets.Combo ref = null;
                    for (Control c : all((Control) page.getControl())) {
                        if (c instanceof org.eclipse.swt.widgets.Combo) {
                            ref = (org.eclipse.swt.widgets.Combo) c;
                        }
                    }
                    name.setText("Id");
                    // Id is already a Product field, so the page stays incomplete. An empty name
                    // without a reference is incomplete too.
                    assertFalse("a name in use", page.isPageComplete());
                    name.setText("");
                    assertFalse("no name and no reference", page.isPageComplete());
                    // Combo item 1 maps to the container's first entity, so the entries are offset
                    // by one. Choosing it sets the field's reference and completes the page with
                    // an empty name. After item 0 is chosen again, the typed name Price reaches
                    // the field.
                    ref.select(1);
                    ref.notifyListeners(SWT.Selection, new Event());
                    assertEquals("", name.getText());
                    assertTrue("a reference needs no name", page.isPageComplete());
                    assertSame(model().getEntityContainer().getEntities().get(0), field.getReference());
                    ref.select(0);
                    ref.notifyListeners(SWT.Selection, new Event());
                    name.setText("Price");
                    assertTrue(page.isPageComplete());
                    assertEquals("Price", field.getName());
                    dialog.close();
                });
    }

    @Test
    public void changingFieldTypeThroughWizardRetypesDeclaration() throws Exception {
        openEditor();
        Entity product = model().getEntityContainer().getEntity("Product");
        org.talend.mdm.datamodel.ereditor.ermodel.TypeElement family = ((org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) product
                .getType()).getElement("Family");
        Display display = Display.getDefault();
        // The answer presses Next to reach the simple-type page. After 200 ms it picks int in the
        // enabled combo that lists it and fires its selection. After another 300 ms it presses
        // Finish, once the combo's selection has settled.
        answer(org.eclipse.jface.wizard.WizardDialog.class, dialog -> {
            press(button(dialog, IDialogConstants.NEXT_ID));
            display.timerExec(200, () -> {
                for (Control c : all(dialog)) {
                    if (c instanceof org.eclipse.swt.widgets.Combo && c.isEnabled()
                            && java.util.Arrays.asList(((org.eclipse.swt.widgets.Combo) c).getItems()).contains("int")) {
                        org.eclipse.swt.widgets.Combo types = (org.eclipse.swt.widgets.Combo) c;
                        types.select(java.util.Arrays.asList(types.getItems()).indexOf("int"));
                        types.notifyListeners(SWT.Selection, new Event());
                    }
                }
                display.timerExec(300, () -> press(button(dialog, IDialogConstants.FINISH_ID)));
            });
        });
        // The command receives the type's Family field and the entity's Family field. Afterwards
        // both the model type and the XSD declaration's type are int.
        org.eclipse.core.databinding.observable.Realm.runWithDefault(
                org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(display),
                () -> editor.getDiagramEditDomain().getCommandStack().execute(new org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy(
                        new org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.UpdateElementTypeCommand(family,
                                product.getElement("Family")))));

        assertEquals("int", family.getType().getName());
        assertEquals("int", ((XSDElementDeclaration) family.getXsdElement()).getTypeDefinition().getName());
    }

    @Test
    public void paletteFieldOfComplexTypeGoesThroughWizardAndReachesEntity() throws Exception {
        openEditor();
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType storeType = model().getTypeContainer().getComplexType("StoreType");
        IGraphicalEditPart compartment = null;
        // Searches every node drawn for StoreType for its field-list compartment. If there are
        // several, the last one found is used.
        for (IGraphicalEditPart typePart : FigureHelper.findTypeEditParts(editor.getDiagramEditPart(), storeType)) {
            for (Object child : typePart.getChildren()) {
                if (child instanceof org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeTypeElementListCompartmentEditPart) {
                    compartment = (IGraphicalEditPart) child;
                }
            }
        }
        Command command = compartment.getCommand(new EditCommandRequestWrapper(new CreateElementRequest(
                editor.getEditingDomain(), null, ERmodelElementTypes.TypeElement_3010)));
        // Only a name is typed on the wizard's current page before Finish. City then gets the
        // string type.
        answer(org.eclipse.jface.wizard.WizardDialog.class, dialog -> {
            find(((org.eclipse.jface.wizard.WizardDialog) dialog.getData()).getCurrentPage().getControl(), Text.class)
                    .setText("City");
            press(button(dialog, IDialogConstants.FINISH_ID));
        });
        org.eclipse.core.databinding.observable.Realm.runWithDefault(
                org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(Display.getDefault()),
                () -> editor.getDiagramEditDomain().getCommandStack().execute(command));

        org.talend.mdm.datamodel.ereditor.ermodel.TypeElement city = storeType.getElement("City");
        assertEquals("string", city.getType().getName());
        assertEquals("City", ((XSDElementDeclaration) city.getXsdElement()).getName());
        // City is the second particle of StoreType's sequence, after Code, so the new field was
        // appended to the type's model group.
        org.eclipse.xsd.XSDModelGroup group = (org.eclipse.xsd.XSDModelGroup) ((org.eclipse.xsd.XSDParticle) ((XSDComplexTypeDefinition) storeType
                .getXsdElement()).getContent()).getTerm();
        assertSame(city.getXsdElement(), group.getContents().get(1).getContent());
        // the entity typed by the complex type shows the new field too
        assertNotNull(model().getEntityContainer().getEntity("Store").getElement("City"));
    }

    @Test
    public void foreignKeyDrawnAtEntityMakesFieldReferToItsKey() throws Exception {
        openEditor();
        Entity store = model().getEntityContainer().getEntity("Store");
        Element field = model().getEntityContainer().getEntity("ProductFamily").getElement("Id");
        // Requests a foreign-key link from ProductFamily's Id field to Store's node. The command
        // must wrap a single composite transaction. Running it sets the reference and writes
        // Store/Code, Store's key field, as X_ForeignKey.
        Command command = partOf(store, Entity2EditPart.class).getCommand(new EditCommandRequestWrapper(
                new org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest(editor.getEditingDomain(),
                        null, field, store, ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005)));
        assertTrue(((org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy) command).getICommand() instanceof org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand);
        editor.getDiagramEditDomain().getCommandStack().execute(command);

        assertSame(store, field.getRefFKEntity());
        assertEquals("Store/Code", AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(field.getXsdElement()),
                "X_ForeignKey").getValue());
    }

    /**
     * Adds the type to the type container in one recording command. It then runs the configure
     * command of the type's element type as a separate diagram command. Tests check the type's XSD
     * definition only after this second step.
     */
    private void configureNewType(org.talend.mdm.datamodel.ereditor.ermodel.Type type) {
        TransactionalEditingDomain domain = editor.getEditingDomain();
        domain.getCommandStack().execute(new RecordingCommand(domain) {

            @Override
            protected void doExecute() {
                model().getTypeContainer().getTypes().add(type);
            }
        });
        org.eclipse.gmf.runtime.emf.type.core.IElementType elementType = org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry
                .getInstance().getElementType(type);
        editor.getDiagramEditDomain().getCommandStack().execute(new org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy(
                elementType.getEditCommand(new org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest(domain, type,
                        elementType))));
    }

    @Test
    public void newSimpleAndComplexTypesGetTheirDefinitions() throws Exception {
        openEditor();
        org.talend.mdm.datamodel.ereditor.ermodel.SimpleType code = ERmodelFactory.eINSTANCE.createSimpleType();
        code.setName("Code");
        // Code is based on the model's string type. After configuring, the schema resolves Code to
        // the very definition bound to the type, with string as its base.
        code.setSuperType(model().getTypeContainer().getSimpleType("string"));
        configureNewType(code);
        org.eclipse.xsd.XSDSimpleTypeDefinition codeDef = schema().resolveSimpleTypeDefinition("Code");
        assertSame(codeDef, code.getXsdElement());
        assertEquals("string", codeDef.getBaseTypeDefinition().getName());

        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType shop = ERmodelFactory.eINSTANCE.createComplexType();
        shop.setName("ShopType");
        shop.setCompositor(org.talend.mdm.datamodel.ereditor.ermodel.Compositor.CHOICE);
        // ShopType is a choice-based type with StoreType as its super type. Its definition must
        // extend StoreType and hold a choice group as its content.
        shop.setSuperType(model().getTypeContainer().getComplexType("StoreType"));
        configureNewType(shop);
        XSDComplexTypeDefinition shopDef = schema().resolveComplexTypeDefinition("ShopType");
        assertSame(shopDef, shop.getXsdElement());
        // a named super type of the schema is extended
        assertEquals(org.eclipse.xsd.XSDDerivationMethod.EXTENSION_LITERAL, shopDef.getDerivationMethod());
        assertEquals("StoreType", shopDef.getBaseTypeDefinition().getName());
        assertEquals(org.eclipse.xsd.XSDCompositor.CHOICE_LITERAL,
                ((org.eclipse.xsd.XSDModelGroup) ((org.eclipse.xsd.XSDParticle) shopDef.getContent()).getTerm()).getCompositor());
    }

    @Test
    public void foreignKeyDrawnBetweenEntityNodesAsksForFieldAndAddsItWithItsEdge() throws Exception {
        openEditor();
        Entity family = model().getEntityContainer().getEntity("ProductFamily");
        Entity store = model().getEntityContainer().getEntity("Store");
        IGraphicalEditPart source = partOf(family, Entity2EditPart.class);
        IGraphicalEditPart target = partOf(store, Entity2EditPart.class);
        // Simulates the link tool in two steps, as GEF does. The start request on the source node
        // must give a command. The end request, now targeting Store's node, gives the command that
        // opens the ForeignKeyDialog.
        org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest request = new org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest(
                ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005,
                org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry.getType(4005),
                source.getDiagramPreferencesHint());
        request.setType(org.eclipse.gef.RequestConstants.REQ_CONNECTION_START);
        request.setSourceEditPart(source);
        request.setTargetEditPart(source);
        assertNotNull(source.getCommand(request));
        request.setType(org.eclipse.gef.RequestConstants.REQ_CONNECTION_END);
        request.setTargetEditPart(target);
        Command command = target.getCommand(request);
        // The dialog's first editable Text names the new field. Shop is added to ProductFamily
        // with a reference to Store, and Store/Code is written as its X_ForeignKey.
        answer(ForeignKeyDialog.class, dialog -> {
            for (Control c : all(dialog)) {
                if (c instanceof Text && (c.getStyle() & SWT.READ_ONLY) == 0) {
                    ((Text) c).setText("Shop");
                    break;
                }
            }
            press(button(dialog, IDialogConstants.OK_ID));
        });
        org.eclipse.core.databinding.observable.Realm.runWithDefault(
                org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(Display.getDefault()),
                () -> editor.getDiagramEditDomain().getCommandStack().execute(command));

        Element shop = family.getElement("Shop");
        assertSame(store, shop.getRefFKEntity());
        assertEquals("Store/Code", AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(shop.getXsdElement()),
                "X_ForeignKey").getValue());
        spinUntil(() -> false); // lets the deferred refreshes run
        List<EditPart> edges = new ArrayList<>();
        // Collects the targets of the links whose source part shows the new field. Exactly one
        // target, Store's node, means no second edge was drawn for the same reference.
        for (IFKReferEntityModelRefFKEntityEditPart link : parts(IFKReferEntityModelRefFKEntityEditPart.class)) {
            if (((IGraphicalEditPart) link.getSource()).resolveSemanticElement() == shop) {
                edges.add(link.getTarget());
            }
        }
        // the diagram's link refresh runs after the command and finds the tool's edge
        assertEquals(java.util.Collections.singletonList(target), edges);
    }

    @Test
    public void selectedEntityAndForeignKeyAreOutlined() throws Exception {
        openEditor();
        org.eclipse.gef.editparts.LayerManager layers = (org.eclipse.gef.editparts.LayerManager) editor
                .getDiagramGraphicalViewer().getRootEditPart();
        EditPart product = partOf(model().getEntityContainer().getEntity("Product"), Entity2EditPart.class);
        assertTrue(product instanceof CustomEntity2EditPart);
        editor.getDiagramGraphicalViewer().select(product);
        // Entity outlines go to the layer named Selection Feedback Layer. One child there, mapped
        // back to Product's part, means exactly one outline.
        org.eclipse.draw2d.IFigure outlines = layers.getLayer("Selection Feedback Layer");
        assertEquals(1, outlines.getChildren().size());
        assertSame(product, editor.getDiagramGraphicalViewer().getVisualPartMap().get(outlines.getChildren().get(0)));

        // a selected foreign key turns orange and outlines the entities at both ends
        CustomElementRefFKEntityEditPart link = (CustomElementRefFKEntityEditPart) parts(
                IFKReferEntityModelRefFKEntityEditPart.class).get(0);
        // Foreign-key figures sit on the Entity Connection Layer. Selecting the link clears the
        // entity outline and places two figures, one per end, on the scaled feedback layer. The
        // line turns orange at width 2 and goes back to dark green once deselected.
        assertSame(layers.getLayer("Entity Connection Layer"), link.getFigure().getParent());
        editor.getDiagramGraphicalViewer().select(link);
        assertTrue(outlines.getChildren().isEmpty());
        org.eclipse.draw2d.IFigure scaled = layers.getLayer(org.eclipse.gef.LayerConstants.SCALED_FEEDBACK_LAYER);
        assertEquals(2, scaled.getChildren().size());
        assertEquals(IColorConst.ORANGE, link.getPrimaryShape().getForegroundColor());
        assertEquals(2, link.getPrimaryShape().getLineWidth());
        editor.getDiagramGraphicalViewer().deselectAll();
        assertEquals(IColorConst.DARK_GREEN, link.getPrimaryShape().getForegroundColor());
        assertTrue(scaled.getChildren().isEmpty());
    }

    @Test
    public void entityDroppedOnContainerIsRefusedAndFieldIgnoresDrags() throws Exception {
        openEditor();
        Entity product = model().getEntityContainer().getEntity("Product");
        // A REQ_DROP move of Product's own node to (10,10) in the entity container must give a
        // command that cannot execute.
        org.eclipse.gef.requests.ChangeBoundsRequest drop = new org.eclipse.gef.requests.ChangeBoundsRequest(
                org.eclipse.gmf.runtime.diagram.ui.requests.RequestConstants.REQ_DROP);
        drop.setEditParts(partOf(product, Entity2EditPart.class));
        drop.setLocation(new org.eclipse.draw2d.geometry.Point(10, 10));
        Command refused = FigureHelper.getEntityContainerCompartmentPart(editor.getDiagramEditPart()).getCommand(drop);
        assertFalse(refused.canExecute());
        // a field's drop policy leaves plain drags to others
        assertNull(partOf(product.getElement("Id"), ElementEditPart.class)
                .getEditPolicy(org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles.DRAG_DROP_ROLE)
                .getCommand(new org.eclipse.gef.Request("drag")));
    }

    @Test
    public void fieldDroppedOnAnotherFieldTakesItsPlace() throws Exception {
        openEditor();
        // Sizing and laying out the shell, then validating the figures, gives Family's figure real
        // bounds. Its centre, translated to absolute coordinates, is the drop point.
        shell.setSize(800, 600);
        shell.layout(true, true);
        Entity product = model().getEntityContainer().getEntity("Product");
        IGraphicalEditPart family = partOf(product.getElement("Family"), ElementEditPart.class);
        editor.getDiagramEditPart().getFigure().getUpdateManager().performValidation();
        org.eclipse.draw2d.geometry.Point center = family.getFigure().getBounds().getCenter();
        family.getFigure().translateToAbsolute(center);
        org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest drop = new org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest();
        drop.setObjects(java.util.Collections.singletonList(product.getElement("Id")));
        drop.setLocation(center);
        // Id is dropped onto Family's place, so the first two fields become Family, then Id.
        Command command = partOf(product.getElement("Id"), ElementEditPart.class).getCommand(drop);
        editor.getDiagramEditDomain().getCommandStack().execute(command);
        assertEquals(java.util.Arrays.asList("Family", "Id"),
                java.util.Arrays.asList(product.getElements().get(0).getName(), product.getElements().get(1).getName()));
    }

    /** Runs a palette tool's command in the data-binding realm the workbench gives the UI thread. */
    private void executeInRealm(Command command) {
        org.eclipse.core.databinding.observable.Realm.runWithDefault(
                org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(Display.getDefault()),
                () -> editor.getDiagramEditDomain().getCommandStack().execute(command));
    }

    /** A type name the model lacks, typed in the entity dialog, makes that type (on anyType) with its node. */
    @Test
    public void entityDialogWithNewTypeNameMakesTheTypeAndItsNode() throws Exception {
        openEditor();
        Command command = FigureHelper.getEntityContainerCompartmentPart(editor.getDiagramEditPart()).getCommand(
                new EditCommandRequestWrapper(new CreateElementRequest(editor.getEditingDomain(), null,
                        ERmodelElementTypes.Entity_3004)));
        // The name box gets Branch and the editable type combo gets BranchType, a name the model
        // does not have.
        answer(EntityDialog.class, dialog -> {
            for (Control c : all(dialog)) {
                if (c instanceof Text && (c.getStyle() & SWT.READ_ONLY) == 0) {
                    ((Text) c).setText("Branch");
                    break;
                }
            }
            for (Control c : all(dialog)) {
                if (c instanceof org.eclipse.swt.widgets.Combo && (c.getStyle() & SWT.READ_ONLY) == 0) {
                    ((org.eclipse.swt.widgets.Combo) c).setText("BranchType");
                }
            }
            press(button(dialog, IDialogConstants.OK_ID));
        });
        executeInRealm(command);

        Entity branch = model().getEntityContainer().getEntity("Branch");
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType branchType = model().getTypeContainer()
                .getComplexType("BranchType");
        // BranchType must be created on anyType, declared at the schema's top level and set as
        // Branch's declaration type. Its node appears after the command, hence the wait.
        assertSame(branchType, branch.getType());
        assertEquals("anyType", branchType.getSuperType().getName());
        XSDComplexTypeDefinition def = schema().resolveComplexTypeDefinition("BranchType");
        assertSame(schema(), def.getContainer());
        assertSame(def, branchType.getXsdElement());
        assertSame(def, ((XSDElementDeclaration) branch.getXsdElement()).getTypeDefinition());
        spinUntil(() -> partOf(branchType, ComplexTypeEditPart.class) != null);
        assertNotNull(partOf(branchType, ComplexTypeEditPart.class));
        assertNotNull(partOf(branch, Entity2EditPart.class));
    }

    /** Palette types without a super type and a complex type on anyType are declared; named ones drawn. */
    @Test
    public void paletteTypesWithoutSuperTypeAndTypeOnAnyTypeAreDeclared() throws Exception {
        openEditor();
        IGraphicalEditPart types = FigureHelper.getTypeContainerCompartmentPart(editor.getDiagramEditPart());
        List<org.talend.mdm.datamodel.ereditor.ermodel.Type> made = new ArrayList<>();
        // Runs the simple-type and complex-type palette tools on the type compartment and keeps
        // each request's new element, in that order.
        for (org.eclipse.gmf.runtime.emf.type.core.IElementType tool : java.util.Arrays.asList(
                ERmodelElementTypes.SimpleType_3002, ERmodelElementTypes.ComplexType_3009)) {
            CreateElementRequest request = new CreateElementRequest(editor.getEditingDomain(), null, tool);
            editor.getDiagramEditDomain().getCommandStack().execute(types.getCommand(new EditCommandRequestWrapper(request)));
            made.add((org.talend.mdm.datamodel.ereditor.ermodel.Type) request.getNewElement());
        }
        // The palette's simple type is declared in the schema on anySimpleType. The palette's
        // complex type is declared there too and gets a node.
        org.eclipse.xsd.XSDSimpleTypeDefinition simple = (org.eclipse.xsd.XSDSimpleTypeDefinition) made.get(0)
                .getXsdElement();
        assertSame(schema(), simple.getContainer());
        assertEquals("anySimpleType", simple.getBaseTypeDefinition().getName());
        assertSame(schema(), made.get(1).getXsdElement().getContainer());
        assertNotNull(partOf(made.get(1), ComplexTypeEditPart.class));

        // RoomType takes as super type the anyType that the container's lookup returns. After
        // configuring, it must be declared and visible.
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType room = ERmodelFactory.eINSTANCE.createComplexType();
        room.setName("RoomType");
        room.setSuperType(model().getTypeContainer().getComplexType("anyType"));
        configureNewType(room);
        XSDComplexTypeDefinition roomDef = schema().resolveComplexTypeDefinition("RoomType");
        assertSame(roomDef, room.getXsdElement());
        assertTrue(room.isVisible());
        // anyType is every complex type's base: no derivation is written
        assertEquals(0, roomDef.getElement().getElementsByTagNameNS(org.eclipse.xsd.util.XSDConstants.SCHEMA_FOR_SCHEMA_URI_2001,
                "complexContent").getLength());
        // the hidden anyType is the entity dialog's default super type, not one of the model's types
        assertFalse(model().getTypeContainer().getAllComplexTypes().contains(room.getSuperType()));
    }

    /** The Element tool on an entity's fields asks the field with the wizard and declares it in the entity. */
    @Test
    public void elementToolOnEntityFieldsGoesThroughWizardAndDeclaresField() throws Exception {
        openEditor();
        Entity product = model().getEntityContainer().getEntity("Product");
        // Runs the Element tool on the field compartment of Product's node. The answer names the
        // field Weight and presses Finish.
        IGraphicalEditPart fields = FigureHelper.getEntityCompartmentPart(partOf(product, Entity2EditPart.class));
        Command command = fields.getCommand(new EditCommandRequestWrapper(new CreateElementRequest(
                editor.getEditingDomain(), null, ERmodelElementTypes.Element_3005)));
        answer(org.eclipse.jface.wizard.WizardDialog.class, dialog -> {
            find(((org.eclipse.jface.wizard.WizardDialog) dialog.getData()).getCurrentPage().getControl(), Text.class)
                    .setText("Weight");
            press(button(dialog, IDialogConstants.FINISH_ID));
        });
        executeInRealm(command);

        Element weight = product.getElement("Weight");
        assertNotNull(weight);
        XSDElementDeclaration decl = (XSDElementDeclaration) weight.getXsdElement();
        assertEquals("Weight", decl.getName());
        // Four containers up from Weight's declaration (its particle, the model group, the group's
        // particle, then the type) is Product's anonymous type. So the field lies in the entity's
        // own type.
        assertSame(((XSDElementDeclaration) product.getXsdElement()).getAnonymousTypeDefinition(),
                decl.getContainer().getContainer().getContainer().getContainer());
        spinUntil(() -> partOf(weight, ElementEditPart.class) != null);
        assertNotNull(partOf(weight, ElementEditPart.class));
    }

    /** The fields of a complex-typed field are drawn inside the field's node. */
    @Test
    public void complexTypedFieldShowsItsOwnFields() throws Exception {
        // Writer's Home field is typed by AddressInfo, which has the two fields Street and City.
        openEditor("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
                + "<xsd:element name=\"Writer\"><xsd:complexType><xsd:sequence>"
                + "<xsd:element name=\"Id\" type=\"xsd:string\"/><xsd:element name=\"Home\" type=\"AddressInfo\"/>"
                + "</xsd:sequence></xsd:complexType><xsd:unique name=\"Writer\"><xsd:selector xpath=\".\"/>"
                + "<xsd:field xpath=\"Id\"/></xsd:unique></xsd:element>\n"
                + "<xsd:complexType name=\"AddressInfo\"><xsd:sequence><xsd:element name=\"Street\" type=\"xsd:string\"/>"
                + "<xsd:element name=\"City\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>\n"
                + "</xsd:schema>\n");
        Element home = model().getEntityContainer().getEntity("Writer").getElement("Home");
        IGraphicalEditPart homePart = partOf(home, ElementEditPart.class);
        List<Object> shown = new ArrayList<>();
        // Only the element parts directly under Home's node count. They must show Home's elements
        // in the same order, two of them.
        for (Object child : homePart.getChildren()) {
            if (child instanceof ElementEditPart) {
                shown.add(((IGraphicalEditPart) child).resolveSemanticElement());
            }
        }
        assertEquals(home.getElements(), shown);
        assertEquals(2, shown.size());
    }

    /**
     * Wraps the change in a recording command, so the model is written inside a transaction of the
     * editor's domain and its listeners see an ordinary edit.
     */
    private void change(Runnable change) {
        TransactionalEditingDomain domain = editor.getEditingDomain();
        domain.getCommandStack().execute(new RecordingCommand(domain) {

            @Override
            protected void doExecute() {
                change.run();
            }
        });
    }

    /** Runs the sync work the changes deferred to the UI thread, and the work that queues. */
    private static void runDeferredWork() {
        // Dispatches until the queue is empty, without sleeping, so work posted during dispatch
        // runs as well. Unlike spinUntil, it does not wait for timers that are not yet due.
        while (Display.getDefault().readAndDispatch()) {
            // next
        }
    }

    /**
     * The text of the X_ForeignKey appinfo on the field's declaration, or null when the
     * declaration has none.
     */
    private static String foreignKey(Element field) {
        org.talend.mdm.datamodel.ereditor.ermodel.Annotation appInfo = AnnotationHelper.getAppInfo(
                AnnotationHelper.getAnnotation(field.getXsdElement()), "X_ForeignKey");
        return appInfo == null ? null : appInfo.getValue();
    }

    /**
     * The first field xpath of the first identity constraint on the entity's declaration, which is
     * Id for every entity in the shop model.
     */
    private static String keyField(Entity entity) {
        return ((XSDElementDeclaration) entity.getXsdElement()).getIdentityConstraintDefinitions().get(0).getFields().get(0)
                .getValue();
    }

    /** The fields' changes reach the sync: a key rename goes into the foreign key to it and the entity's unique. */
    @Test
    public void renamingKeyCarriesItIntoForeignKeyAndUnique() throws Exception {
        openEditor();
        Entity family = model().getEntityContainer().getEntity("ProductFamily");
        Element fk = model().getEntityContainer().getEntity("Product").getElement("Family");

        // Renaming ProductFamily's key from Id to Code must turn its foreign key into
        // ProductFamily/Code and its unique field into Code.
        change(() -> family.getElement("Id").setName("Code"));
        runDeferredWork();

        assertEquals("ProductFamily/Code", foreignKey(fk));
        assertEquals("Code", keyField(family));
        // the key of another entity with a field of that name stays
        assertEquals("Id", keyField(model().getEntityContainer().getEntity("Product")));
    }

    /** An entity rename goes into the paths that the schema's appinfos hold and the name of the entity's unique. */
    @Test
    public void renamingEntityCarriesItIntoAppinfoPathsAndUnique() throws Exception {
        openEditor();
        Entity family = model().getEntityContainer().getEntity("ProductFamily");
        Element fk = model().getEntityContainer().getEntity("Product").getElement("Family");
        // First adds an X_ForeignKeyInfo appinfo holding ProductFamily/Id, so the rename has a
        // second path to rewrite besides X_ForeignKey.
        change(() -> AnnotationHelper.addAppInfo(AnnotationHelper.getAnnotation(fk.getXsdElement()), "X_ForeignKeyInfo",
                "ProductFamily/Id"));

        change(() -> family.setName("Range"));
        runDeferredWork();

        assertEquals("Range/Id", AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(fk.getXsdElement()),
                "X_ForeignKeyInfo").getValue());
        assertEquals("Range", ((XSDElementDeclaration) family.getXsdElement()).getIdentityConstraintDefinitions().get(0)
                .getName());
    }

    /** A foreign key set in the model is written as X_ForeignKey and stays; a cleared one loses it. */
    @Test
    public void foreignKeySetAndClearedInModelIsWrittenAndRemoved() throws Exception {
        openEditor();
        Element fk = model().getEntityContainer().getEntity("Product").getElement("Family");
        Entity store = model().getEntityContainer().getEntity("Store");

        // Clearing the reference removes the appinfo. Setting Store then writes just the entity
        // name, Store. The refresh that follows reads that value back and must keep the reference.
        change(() -> fk.setRefFKEntity(null));
        runDeferredWork();
        assertNull(foreignKey(fk));
        assertNull(fk.getRefFKEntity());

        change(() -> fk.setRefFKEntity(store));
        runDeferredWork(); // the refresh after the write reads the foreign key back
        assertEquals("Store", foreignKey(fk));
        assertSame(store, fk.getRefFKEntity());
    }

    /** Deleting a referenced entity clears the foreign keys to it and its declaration, and the diagram saves. */
    @Test
    public void deletingReferencedEntityClearsForeignKeysToItAndSaves() throws Exception {
        openEditor();
        Entity family = model().getEntityContainer().getEntity("ProductFamily");
        Entity product = model().getEntityContainer().getEntity("Product");
        Element fk = product.getElement("Family");
        editor.getDiagramGraphicalViewer().select(partOf(family, Entity2EditPart.class));

        // Deleting ProductFamily's node clears Product's reference in both the entity's field and
        // its type's field, and removes the appinfo. It also detaches the declaration from the
        // schema, and the saved file no longer names the entity.
        new DeleteElementAction(editor).run();
        runDeferredWork();

        assertNull(fk.getRefFKEntity());
        assertNull(((org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) product.getType()).getElement("Family")
                .getRefFKEntity());
        assertNull(foreignKey(fk));
        assertNull(schema().resolveElementDeclaration("ProductFamily").getContainer());
        assertFalse(saveAndRead().contains("\"ProductFamily\""));
    }

    /** Cancel in the foreign-key delete prompt keeps the reference, its appinfos and its edge. */
    @Test
    public void cancelledForeignKeyDeleteKeepsTheEdge() throws Exception {
        openEditor();
        Element family = model().getEntityContainer().getEntity("Product").getElement("Family");
        IFKReferEntityModelRefFKEntityEditPart link = parts(IFKReferEntityModelRefFKEntityEditPart.class).get(0);
        editor.getDiagramGraphicalViewer().select(link);
        // Cancel is pressed in the confirmation. The reference, the appinfo ProductFamily/Id, the
        // single link part and the single diagram edge all remain.
        answer(org.eclipse.jface.dialogs.MessageDialog.class, dialog -> press(button(dialog, IDialogConstants.CANCEL_ID)));
        new DeleteElementAction(editor).run();

        assertNotNull(family.getRefFKEntity());
        assertEquals("ProductFamily/Id", foreignKey(family));
        assertEquals(1, parts(IFKReferEntityModelRefFKEntityEditPart.class).size());
        assertEquals(1, editor.getDiagram().getEdges().size());
    }

    /** A type given another super type (a reoriented super-type link) is based on it in the schema. */
    @Test
    public void typeGivenAnotherSuperTypeIsBasedOnItInTheSchema() throws Exception {
        openEditor();
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType store = model().getTypeContainer().getComplexType("StoreType");
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType shop = ERmodelFactory.eINSTANCE.createComplexType();
        shop.setName("ShopType");
        shop.setSuperType(store);
        // ShopType is made visible and OutletType is left as created. After both are configured
        // the diagram is refreshed, and then ShopType's super type is moved to OutletType.
        shop.setVisible(true);
        configureNewType(shop);
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType outlet = ERmodelFactory.eINSTANCE.createComplexType();
        outlet.setName("OutletType");
        outlet.setSuperType(store);
        configureNewType(outlet);
        FigureHelper.refreshDiagram();

        change(() -> shop.setSuperType(outlet));
        runDeferredWork();

        assertSame(outlet.getXsdElement(), ((XSDComplexTypeDefinition) shop.getXsdElement()).getBaseTypeDefinition());
    }

    /** Cancel in the entity dialog leaves the model as it was, and the diagram saves. */
    @Test
    public void cancelledEntityDialogLeavesModelAndDiagramSaves() throws Exception {
        openEditor();
        Command command = FigureHelper.getEntityContainerCompartmentPart(editor.getDiagramEditPart()).getCommand(
                new EditCommandRequestWrapper(new CreateElementRequest(editor.getEditingDomain(), null,
                        ERmodelElementTypes.Entity_3004)));
        // Cancel makes the command do nothing. A later rename of Store to Shop must still reach
        // the saved file.
        answer(EntityDialog.class, dialog -> press(button(dialog, IDialogConstants.CANCEL_ID)));
        executeInRealm(command);
        change(() -> model().getEntityContainer().getEntity("Store").setName("Shop"));

        assertTrue(saveAndRead().contains("<xsd:element name=\"Shop\" type=\"StoreType\">"));
    }

    /** A palette simple type is named on its node, declared by that name and taken by a new field. */
    @Test
    public void paletteSimpleTypeNamedOnItsNodeIsTakenByNewField() throws Exception {
        openEditor();
        // A palette simple type is created and named Colour in place on its name label.
        org.talend.mdm.datamodel.ereditor.ermodel.Type colour = newPaletteSimpleType();
        typeOnNode(partOf(colour, SimpleTypeName2EditPart.class), "Colour");

        IGraphicalEditPart storeFields = partOf(model().getTypeContainer().getComplexType("StoreType"),
                ComplexTypeEditPart.class).getChildBySemanticHint("7006");
        Command command = storeFields.getCommand(new EditCommandRequestWrapper(
                new CreateElementRequest(editor.getEditingDomain(), null, ERmodelElementTypes.TypeElement_3010)));
        // The first Text gets the field name Tint. Each radio's selection is flipped and fired to
        // go from built-in to custom type, and the editable combo gets Colour.
        answer(org.eclipse.jface.wizard.WizardDialog.class, dialog -> {
            find(dialog, Text.class).setText("Tint");
            for (Control c : all(dialog)) { // the custom type radio instead of the built-in one, then its name
                if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0) {
                    ((Button) c).setSelection(!((Button) c).getSelection());
                    c.notifyListeners(SWT.Selection, new Event());
                } else if (c instanceof org.eclipse.swt.widgets.Combo && (c.getStyle() & SWT.READ_ONLY) == 0) {
                    ((org.eclipse.swt.widgets.Combo) c).setText("Colour");
                }
            }
            press(button(dialog, IDialogConstants.FINISH_ID));
        });
        executeInRealm(command);

        // The saved schema declares Colour and types Tint by it. The model's Tint field has the
        // very type the palette made.
        String xsd = saveAndRead();
        assertTrue(xsd.contains("<xsd:simpleType name=\"Colour\">"));
        assertTrue(xsd.contains("name=\"Tint\" type=\"Colour\"/>"));
        assertSame(colour, model().getTypeContainer().getComplexType("StoreType").getElement("Tint")
                .getType());
    }

    /** Writer's Home is an AddressInfo, PublisherType extends OrgType; WrittenBy and OrgType's Owner refer to Writer. */
    private static final String BOOKS = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
            + entity("Book", "<xsd:element name=\"Id\" type=\"xsd:string\"/><xsd:element name=\"Isbn\" type=\"xsd:string\"/>"
                    + "<xsd:element name=\"Colour\" type=\"xsd:string\"/>" + writerKey("WrittenBy"))
            + entity("Writer", "<xsd:element name=\"Id\" type=\"xsd:string\"/><xsd:element name=\"Name\" type=\"xsd:string\"/>"
                    + "<xsd:element name=\"Home\" type=\"AddressInfo\"/>")
            + "<xsd:element name=\"Publisher\" type=\"PublisherType\"/>\n"
            + "<xsd:complexType name=\"AddressInfo\"><xsd:sequence><xsd:element name=\"City\" type=\"xsd:string\"/>"
            + "</xsd:sequence></xsd:complexType>\n"
            + "<xsd:complexType name=\"OrgType\"><xsd:sequence>" + writerKey("Owner") + "</xsd:sequence></xsd:complexType>\n"
            + "<xsd:complexType name=\"PublisherType\"><xsd:complexContent><xsd:extension base=\"OrgType\"><xsd:sequence>"
            + "<xsd:element name=\"Country\" type=\"xsd:string\"/></xsd:sequence></xsd:extension></xsd:complexContent>"
            + "</xsd:complexType>\n</xsd:schema>\n";

    /**
     * A string field with an X_ForeignKey appinfo of Writer/Id. BOOKS uses it for Book's WrittenBy
     * and OrgType's Owner.
     */
    private static String writerKey(String name) {
        return "<xsd:element name=\"" + name + "\" type=\"xsd:string\"><xsd:annotation>"
                + "<xsd:appinfo source=\"X_ForeignKey\">Writer/Id</xsd:appinfo></xsd:annotation></xsd:element>";
    }

    private Entity named(String entity) {
        // Looks the entity up in the current editor's model, so it also works after a reopen.
        return model().getEntityContainer().getEntity(entity);
    }

    private String saveAndRead() throws Exception {
        // Saves without a progress monitor and reads Shop.xsd back as UTF-8. Tests match
        // substrings and regular expressions against the result.
        editor.doSave(null);
        return new String(Files.readAllBytes(new File(folder.getRoot(), "Shop.xsd").toPath()), StandardCharsets.UTF_8);
    }

    /** A simple type made by the palette tool, once its node shows. */
    private org.talend.mdm.datamodel.ereditor.ermodel.Type newPaletteSimpleType() {
        CreateElementRequest request = new CreateElementRequest(editor.getEditingDomain(), null,
                ERmodelElementTypes.SimpleType_3002);
        editor.getDiagramEditDomain().getCommandStack().execute(FigureHelper.getTypeContainerCompartmentPart(
                editor.getDiagramEditPart()).getCommand(new EditCommandRequestWrapper(request)));
        // Waits for the name label's part so that typeOnNode can direct-edit it straight away.
        spinUntil(() -> partOf(request.getNewElement(), SimpleTypeName2EditPart.class) != null);
        return (org.talend.mdm.datamodel.ereditor.ermodel.Type) request.getNewElement();
    }

    /** Types a name in place on a name label and commits it with Enter. */
    private void typeOnNode(EditPart namePart, String typed) {
        namePart.performRequest(new org.eclipse.gef.requests.DirectEditRequest());
        // The in-place editor is taken to be the first Text under the viewer's control.
        Text name = find(editor.getDiagramGraphicalViewer().getControl(), Text.class);
        name.setText(typed);
        name.notifyListeners(SWT.DefaultSelection, new Event());
    }

    /** Closes the editor and opens its diagram file again: the model is bound to the saved schema anew. */
    private void reopenEditor() throws Exception {
        // The old editor and shell are disposed first, so openDiagram starts on a new shell and
        // reads Shop.er and Shop.xsd as they are on disk.
        editor.dispose();
        shell.dispose();
        openDiagram();
    }

    /** "Change type" on a field accepts the field's own name, and its new type reaches the file. */
    @Test
    public void changingFieldTypeAcceptsItsOwnNameAndSaves() throws Exception {
        openEditor(BOOKS);
        Entity book = named("Book");
        List<Boolean> finishEnabled = new ArrayList<>();
        answer(org.eclipse.jface.wizard.WizardDialog.class, dialog -> {
            // Next leads past the first page. The name box gets Colour, the field's own name, and
            // int is chosen in the enabled combo that lists it.
            press(button(dialog, IDialogConstants.NEXT_ID));
            Control page = ((org.eclipse.jface.wizard.WizardDialog) dialog.getData()).getCurrentPage().getControl();
            find(page, Text.class).setText("Colour");
            for (Control c : all(page)) {
                int index = c instanceof org.eclipse.swt.widgets.Combo
                        ? java.util.Arrays.asList(((org.eclipse.swt.widgets.Combo) c).getItems()).indexOf("int") : -1;
                if (c.isEnabled() && index >= 0) {
                    ((org.eclipse.swt.widgets.Combo) c).select(index);
                    c.notifyListeners(SWT.Selection, new Event());
                }
            }
            // the type combo's post selection comes later
            Display.getDefault().timerExec(300, () -> {
                finishEnabled.add(button(dialog, IDialogConstants.FINISH_ID).isEnabled());
                press(button(dialog, IDialogConstants.FINISH_ID));
            });
        });
        executeInRealm(new org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy(
                new org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.UpdateElementTypeCommand(
                        ((org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) book.getType()).getElement("Colour"),
                        book.getElement("Colour"))));

        // Finish must be enabled even though Colour is already the field's name. The file must
        // then type Colour as xsd:int.
        assertEquals(java.util.Collections.singletonList(true), finishEnabled);
        String saved = saveAndRead();
        assertTrue(saved, saved.contains("<xsd:element name=\"Colour\" type=\"xsd:int\"/>"));
    }

    /** A field dropped on another takes its place in its type's model group too, so the order survives a reopen. */
    @Test
    public void droppedFieldOrderReachesTheFileAndSurvivesReopen() throws Exception {
        openEditor(BOOKS);
        shell.setSize(800, 600);
        shell.layout(true, true);
        Entity book = named("Book");
        IGraphicalEditPart isbn = partOf(book.getElement("Isbn"), ElementEditPart.class);
        editor.getDiagramEditPart().getFigure().getUpdateManager().performValidation();
        org.eclipse.draw2d.geometry.Point center = isbn.getFigure().getBounds().getCenter();
        isbn.getFigure().translateToAbsolute(center);
        org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest drop = new org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest();
        // WrittenBy is dropped at Isbn's centre, so it moves before Isbn. The saved file, and the
        // model order Id, WrittenBy, Isbn, Colour after a reopen, show that the model group was
        // reordered as well.
        drop.setObjects(java.util.Collections.singletonList(book.getElement("WrittenBy")));
        drop.setLocation(center);
        editor.getDiagramEditDomain().getCommandStack().execute(
                partOf(book.getElement("WrittenBy"), ElementEditPart.class).getCommand(drop));

        String saved = saveAndRead();
        assertTrue(saved, saved.indexOf("name=\"WrittenBy\"") < saved.indexOf("name=\"Isbn\""));
        reopenEditor();
        assertEquals(java.util.Arrays.asList("Id", "WrittenBy", "Isbn", "Colour"), names(named("Book").getElements()));
    }

    private static List<String> names(List<? extends org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel> models) {
        // Names in list order, used to compare field orders.
        List<String> result = new ArrayList<>();
        for (org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel model : models) {
            result.add(model.getName());
        }
        return result;
    }

    /** Renaming a type and a super type rewrites the fields' type and the subtype's base, so both survive a reopen. */
    @Test
    public void typeAndSuperTypeRenamesSurviveReopen() throws Exception {
        openEditor(BOOKS);
        // Each rename is its own recording command. The deferred work then rewrites the
        // references. After save and reopen, Home's type and PublisherType's base must resolve to
        // the renamed types.
        change(() -> model().getTypeContainer().getComplexType("AddressInfo").setName("PostalInfo"));
        change(() -> model().getTypeContainer().getComplexType("OrgType").setName("CompanyType"));
        runDeferredWork();
        editor.doSave(null);

        reopenEditor();
        org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer types = model().getTypeContainer();
        assertSame(types.getComplexType("PostalInfo"), named("Writer").getElement("Home").getType());
        assertSame(types.getComplexType("CompanyType"), types.getComplexType("PublisherType").getSuperType());
    }

    /** A complex type without a super type that is given one extends it. */
    @Test
    public void newSuperTypeIsWrittenAsExtension() throws Exception {
        openEditor(BOOKS);
        org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer types = model().getTypeContainer();
        // AddressInfo has no base in BOOKS. Once OrgType becomes its super type, the file must
        // show a complexContent extension of OrgType directly inside AddressInfo.
        change(() -> types.getComplexType("AddressInfo").setSuperType(types.getComplexType("OrgType")));
        runDeferredWork();

        assertTrue(saveAndRead().matches("(?s).*name=\"AddressInfo\">\\s*<xsd:complexContent>\\s*<xsd:extension base=\"OrgType\">.*"));
    }

    /** Changing only the target field of a foreign key writes it, on an entity's field and on a type's. */
    @Test
    public void foreignKeyTargetFieldChangeIsWritten() throws Exception {
        openEditor(BOOKS);
        Element name = named("Writer").getElement("Name");
        // WrittenBy and Owner both pointed at Writer/Id. After both are retargeted to Name, the
        // file holds two occurrences of Writer/Name, since split yields one more piece than there
        // are matches.
        change(() -> named("Book").getElement("WrittenBy").setRefFKElement(name));
        change(() -> model().getTypeContainer().getComplexType("OrgType").getElement("Owner").setRefFKElement(name));
        runDeferredWork();

        assertEquals(2, saveAndRead().split("Writer/Name").length - 1);
    }

    /** "Delete from Model" on an entity's field and on a type's field takes their declarations out of the file. */
    @Test
    public void deletedFieldsLeaveTheModelAndTheFile() throws Exception {
        openEditor();
        Entity product = model().getEntityContainer().getEntity("Product");
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType storeType = model().getTypeContainer()
                .getComplexType("StoreType");
        // Family is deleted from Product's node and Code from StoreType's node. Store, being typed
        // by StoreType, loses Code too, and neither name stays in the file.
        editor.getDiagramGraphicalViewer().select(partOf(product.getElement("Family"), ElementEditPart.class));
        new DeleteElementAction(editor).run();
        editor.getDiagramGraphicalViewer().select(partOf(storeType.getElement("Code"),
                org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementEditPart.class));
        new DeleteElementAction(editor).run();
        runDeferredWork();

        assertNull(((org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) product.getType()).getElement("Family"));
        assertNull(model().getEntityContainer().getEntity("Store").getElement("Code"));
        String saved = saveAndRead();
        assertFalse(saved, saved.contains("name=\"Family\"") || saved.contains("name=\"Code\""));
    }

    /** Undoing an entity delete after a save brings the entity back in the model and in the file. */
    @Test
    public void undoneEntityDeleteComesBackInModelAndFile() throws Exception {
        openEditor();
        editor.getDiagramGraphicalViewer().select(partOf(model().getEntityContainer().getEntity("ProductFamily"),
                Entity2EditPart.class));
        new DeleteElementAction(editor).run();
        runDeferredWork();
        // Saving between the delete and the undo checks that the undo reaches the file as well as
        // the model.
        saveAndRead();

        editor.getDiagramEditDomain().getCommandStack().undo();
        runDeferredWork();

        assertNotNull(model().getEntityContainer().getEntity("ProductFamily"));
        assertTrue(saveAndRead().contains("name=\"ProductFamily\""));
    }

    /** A super type taken away, by moving its link's source to another type or by deleting the link, leaves the file. */
    @Test
    public void superTypeTakenAwayLeavesTheFileAndTheReopenedDiagram() throws Exception {
        openEditor(BOOKS);
        org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer types = model().getTypeContainer();
        // Reorients the super-type link's source from PublisherType to AddressInfo while OrgType
        // stays the target. The visual id 4002 matches TypeSuperType_4002. Afterwards AddressInfo
        // extends OrgType and PublisherType has a plain sequence.
        org.eclipse.gmf.runtime.emf.type.core.requests.ReorientReferenceRelationshipRequest reorient = new org.eclipse.gmf.runtime.emf.type.core.requests.ReorientReferenceRelationshipRequest(
                editor.getEditingDomain(), types.getComplexType("PublisherType"), types.getComplexType("AddressInfo"),
                types.getComplexType("OrgType"),
                org.eclipse.gmf.runtime.emf.type.core.requests.ReorientReferenceRelationshipRequest.REORIENT_SOURCE);
        reorient.setParameter("visual_id", 4002);
        editor.getDiagramEditDomain().getCommandStack().execute(partOf(types.getComplexType("AddressInfo"),
                ComplexTypeEditPart.class).getCommand(new EditCommandRequestWrapper(reorient)));
        runDeferredWork();
        String saved = saveAndRead();
        assertTrue(saved, saved.matches("(?s).*name=\"AddressInfo\">\\s*<xsd:complexContent>\\s*<xsd:extension base=\"OrgType\">.*"));
        assertTrue(saved, saved.matches("(?s).*name=\"PublisherType\">\\s*<xsd:sequence>.*"));

        // The remaining super-type link is then deleted. No base is left in the file, neither type
        // has a super type after reopening, and no link part is drawn.
        editor.getDiagramGraphicalViewer().select(parts(TypeSuperTypeEditPart.class).get(0));
        new DeleteElementAction(editor).run();
        runDeferredWork();
        assertFalse(saveAndRead().contains("base="));
        reopenEditor();
        assertNull(model().getTypeContainer().getComplexType("AddressInfo").getSuperType());
        assertNull(model().getTypeContainer().getComplexType("PublisherType").getSuperType());
        assertTrue(parts(TypeSuperTypeEditPart.class).isEmpty());
    }

    /** A super-type link drawn from a palette simple type to a simple type makes it a restriction of that type. */
    @Test
    public void paletteSimpleTypeGivenSuperTypeByLinkValidates() throws Exception {
        // Adds ShortText, a restriction of string with a maxLength of 20, to the shop schema.
        openEditor(XSD.replace("</xsd:schema>", "<xsd:simpleType name=\"ShortText\"><xsd:restriction base=\"xsd:string\">"
                + "<xsd:maxLength value=\"20\"/></xsd:restriction></xsd:simpleType>\n</xsd:schema>"));
        org.talend.mdm.datamodel.ereditor.ermodel.Type colour = newPaletteSimpleType();
        change(() -> colour.setName("Colour"));
        org.talend.mdm.datamodel.ereditor.ermodel.Type shortText = model().getTypeContainer().getSimpleType("ShortText");
        // A super-type link from the simple type to the complex StoreType must give no command, or
        // one that cannot execute.
        Command refused = partOf(colour, SimpleType2EditPart.class).getCommand(new EditCommandRequestWrapper(
                new org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest(editor.getEditingDomain(),
                        null, colour, model().getTypeContainer().getComplexType("StoreType"),
                        ERmodelElementTypes.TypeSuperType_4002)));
        assertFalse(refused != null && refused.canExecute());

        editor.getDiagramEditDomain().getCommandStack().execute(partOf(colour, SimpleType2EditPart.class).getCommand(
                new EditCommandRequestWrapper(new org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest(
                        editor.getEditingDomain(), null, colour, shortText, ERmodelElementTypes.TypeSuperType_4002))));
        runDeferredWork();

        // The expected text includes the saved file's newline and four-space indent. After the
        // link, the schema must validate without diagnostics, and exactly one super-type link is
        // drawn.
        assertTrue(saveAndRead().contains("<xsd:simpleType name=\"Colour\">\n    <xsd:restriction base=\"ShortText\"/>"));
        schema().validate();
        assertTrue(schema().getAllDiagnostics().toString(), schema().getAllDiagnostics().isEmpty());
        assertEquals(1, parts(TypeSuperTypeEditPart.class).size());
    }

    /** An empty name and another type's name typed on a type's node are refused; model and file keep the old name. */
    @Test
    public void emptyOrTakenTypeNameTypedOnItsNodeIsRefused() throws Exception {
        openEditor(BOOKS);
        org.talend.mdm.datamodel.ereditor.ermodel.ComplexType address = model().getTypeContainer()
                .getComplexType("AddressInfo");
        // Both names are typed in place in turn. The model keeps AddressInfo, the file keeps its
        // declaration and its uses, and OrgType is still declared only once.
        for (String typed : new String[] { "", "OrgType" }) {
            typeOnNode(partOf(address, org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeNameEditPart.class),
                    typed);
        }

        assertEquals("AddressInfo", address.getName());
        String saved = saveAndRead();
        assertTrue(saved, saved.contains("<xsd:complexType name=\"AddressInfo\">") && saved.contains("type=\"AddressInfo\""));
        assertEquals(saved, 1, saved.split("name=\"OrgType\"").length - 1);
    }

    /** A merged change of an entity's type refreshes that entity's node, which then shows the merged fields. */
    @Test
    public void mergedEntityTypeChangeRefreshesTheEntitysNode() throws Exception {
        openEditor();
        Entity store = model().getEntityContainer().getEntity("Store");
        Element name = ERmodelFactory.eINSTANCE.createElement();
        name.setName("Name");
        // the merge brings in the field without the diagram hearing of it
        store.eSetDeliver(false);
        store.getElements().add(name);
        store.eSetDeliver(true);
        assertNull(partOf(name, ElementEditPart.class));

        // A CHANGE diff on Store's type reference, with its current type as value. Merging it must
        // refresh Store's node so that the quietly added Name field gets a part.
        org.eclipse.emf.compare.ReferenceChange diff = referenceChange(store, org.eclipse.emf.compare.DifferenceKind.CHANGE,
                ERmodelPackage.Literals.ENTITY__TYPE, store.getType());
        ModelMergeProvider.getDefault().findMerger(diff).merge(editor.getDiagramEditPart(), diff, new ModelMergeContext());

        assertNotNull(partOf(name, ElementEditPart.class));
    }

    /** Deselecting one of two selected entities keeps the other one's outline. */
    @Test
    public void deselectedEntityLeavesTheOtherSelectedEntitysOutline() throws Exception {
        openEditor();
        EditPart product = partOf(model().getEntityContainer().getEntity("Product"), Entity2EditPart.class);
        EditPart store = partOf(model().getEntityContainer().getEntity("Store"), Entity2EditPart.class);
        // Product and then Store are selected, then only Product is deselected. One outline must
        // remain, and it must belong to Store.
        editor.getDiagramGraphicalViewer().select(product);
        editor.getDiagramGraphicalViewer().appendSelection(store);
        editor.getDiagramGraphicalViewer().deselect(product);

        org.eclipse.draw2d.IFigure outlines = ((org.eclipse.gef.editparts.LayerManager) editor.getDiagramGraphicalViewer()
                .getRootEditPart()).getLayer("Selection Feedback Layer");
        assertEquals(1, outlines.getChildren().size());
        assertSame(store, editor.getDiagramGraphicalViewer().getVisualPartMap().get(outlines.getChildren().get(0)));
    }

    /** A field without a type is given a new complex type through the wizard. */
    @Test
    public void fieldWithoutTypeGetsNewComplexTypeThroughWizard() throws Exception {
        // Shelf's Place is typed by Location, which the schema does not declare, so the field
        // starts without a type.
        openEditor(XSD.replace("</xsd:schema>", entity("Shelf", "<xsd:element name=\"Id\" type=\"xsd:string\"/>"
                + "<xsd:element name=\"Place\" type=\"Location\"/>") + "</xsd:schema>"));
        Entity shelf = model().getEntityContainer().getEntity("Shelf");
        org.talend.mdm.datamodel.ereditor.ermodel.TypeElement place = ((org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) shelf
                .getType()).getElement("Place");
        assertNull(place.getType());
        answer(org.eclipse.jface.wizard.WizardDialog.class, dialog -> {
            Control kindPage = ((org.eclipse.jface.wizard.WizardDialog) dialog.getData()).getCurrentPage().getControl();
            // A field without a type opens on the kind page set to simple. Both radios are flipped
            // and pressed, and each press runs the shared listener, which reads the simple radio,
            // now unticked. PlaceType is then typed as the complex type's name.
            for (Control c : all(kindPage)) {
                if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0) {
                    ((Button) c).setSelection(!((Button) c).getSelection());
                    press((Button) c);
                }
            }
            find(kindPage, Text.class).setText("PlaceType");
            press(button(dialog, IDialogConstants.FINISH_ID));
        });
        executeInRealm(new org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy(
                new org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.UpdateElementTypeCommand(place,
                        shelf.getElement("Place"))));

        // Finish names the new complex type PlaceType, and both the model field and its
        // declaration take that type.
        assertEquals("PlaceType", place.getType().getName());
        assertEquals("PlaceType", ((XSDElementDeclaration) place.getXsdElement()).getTypeDefinition().getName());
    }

    /** Ticks "allow integrity override" and then unticks "enforce integrity" in a foreign-key dialog. */
    private static void allowThenUnenforce(Shell dialog) {
        // Finds the two checkboxes by their labels from Messages, then flips and fires each one.
        // Allow is handled first and enforce second.
        for (String label : new String[] { org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages.ForeignKeyDialog_allowIntegrity,
                org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages.ForeignKeyDialog_enforceIntegrity }) {
            for (Control c : all(dialog)) {
                if (c instanceof Button && label.equals(((Button) c).getText())) {
                    ((Button) c).setSelection(!((Button) c).getSelection());
                    press((Button) c);
                }
            }
        }
    }

    /** A foreign key drawn with "allow override" ticked and "enforce" then unticked is written without the override. */
    @Test
    public void foreignKeyWithEnforceUntickedIsWrittenWithoutOverride() throws Exception {
        openEditor();
        Entity family = model().getEntityContainer().getEntity("ProductFamily");
        IGraphicalEditPart source = partOf(family, Entity2EditPart.class);
        IGraphicalEditPart target = partOf(model().getEntityContainer().getEntity("Store"), Entity2EditPart.class);
        org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest request = new org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest(
                ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005,
                org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry.getType(4005),
                source.getDiagramPreferencesHint());
        request.setType(org.eclipse.gef.RequestConstants.REQ_CONNECTION_START);
        request.setSourceEditPart(source);
        request.setTargetEditPart(source);
        source.getCommand(request);
        request.setType(org.eclipse.gef.RequestConstants.REQ_CONNECTION_END);
        request.setTargetEditPart(target);
        Command command = target.getCommand(request);
        // The new field is named Shop and the two boxes are flipped. The written annotation holds
        // false for both X_FKIntegrity and X_FKIntegrity_Override.
        answer(ForeignKeyDialog.class, dialog -> {
            for (Control c : all(dialog)) {
                if (c instanceof Text && (c.getStyle() & SWT.READ_ONLY) == 0) {
                    ((Text) c).setText("Shop");
                    break;
                }
            }
            allowThenUnenforce(dialog);
            press(button(dialog, IDialogConstants.OK_ID));
        });
        executeInRealm(command);

        org.eclipse.xsd.XSDAnnotation annotation = AnnotationHelper.getAnnotation(family.getElement("Shop").getXsdElement());
        assertEquals("false", AnnotationHelper.getAppInfo(annotation, "X_FKIntegrity").getValue());
        assertEquals("false", AnnotationHelper.getAppInfo(annotation, "X_FKIntegrity_Override").getValue());
    }

    /** In the foreign-key config dialog, unticking "enforce" after ticking "allow override" clears the override. */
    @Test
    public void foreignKeyConfigWithEnforceUntickedHasNoOverride() throws Exception {
        openEditor();
        // The config dialog edits StoreType's Code against ProductFamily. It is opened inside the
        // display realm and must close with OK, after which neither enforce nor allow is set.
        org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.ForeignKeyConfigDialog dialog = new org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.ForeignKeyConfigDialog(
                shell, model().getTypeContainer().getComplexType("StoreType").getElement("Code"), model().getEntityContainer(),
                model().getEntityContainer().getEntity("ProductFamily"));
        answer(org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.ForeignKeyConfigDialog.class, d -> {
            allowThenUnenforce(d);
            press(button(d, IDialogConstants.OK_ID));
        });
        org.eclipse.core.databinding.observable.Realm.runWithDefault(
                org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(Display.getDefault()),
                () -> assertEquals(Window.OK, dialog.open()));

        assertFalse(dialog.getFKConfig().isEnforceIntegrity());
        assertFalse(dialog.getFKConfig().isAllowIntegrity());
    }

    /** A foreign key target changed on a field of a type that only a subtype's entity uses reaches that entity. */
    @Test
    public void foreignKeyTargetOfSuperTypeFieldReachesSubTypeEntity() throws Exception {
        // the entity of the subtype comes into the data model after the diagram was made
        openEditor(BOOKS.replace("<xsd:element name=\"Publisher\" type=\"PublisherType\"/>\n", ""));
        // The diagram is made from BOOKS without Publisher. The full BOOKS is then written and the
        // editor reopened, so Publisher first appears in the model bound anew.
        Files.write(new File(folder.getRoot(), "Shop.xsd").toPath(), BOOKS.getBytes(StandardCharsets.UTF_8));
        reopenEditor();
        Element name = named("Writer").getElement("Name");

        // Retargeting OrgType's Owner must also reach Publisher's Owner, because PublisherType
        // extends OrgType.
        change(() -> model().getTypeContainer().getComplexType("OrgType").getElement("Owner").setRefFKElement(name));
        runDeferredWork();

        assertSame(name, named("Publisher").getElement("Owner").getRefFKElement());
    }

    /** An element rename leaves the foreign key info naming a sibling whose name starts with the old name. */
    @Test
    public void renamingFieldKeepsForeignKeyInfoOfSiblingWithLongerName() throws Exception {
        String id = "<xsd:element name=\"Id\" type=\"xsd:string\"/>";
        openEditor(XSD.replace(entity("ProductFamily", id), entity("ProductFamily", id
                + "<xsd:element name=\"Name\" type=\"xsd:string\"/><xsd:element name=\"NameFr\" type=\"xsd:string\"/>")));
        Element fk = model().getEntityContainer().getEntity("Product").getElement("Family");
        // ProductFamily gains Name and NameFr, and X_ForeignKeyInfo names NameFr. Renaming Name to
        // Title must not turn the path into ProductFamily/TitleFr.
        change(() -> AnnotationHelper.addAppInfo(AnnotationHelper.getAnnotation(fk.getXsdElement()), "X_ForeignKeyInfo",
                "ProductFamily/NameFr"));

        change(() -> model().getEntityContainer().getEntity("ProductFamily").getElement("Name").setName("Title"));
        runDeferredWork();

        assertEquals("ProductFamily/NameFr", AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(fk.getXsdElement()),
                "X_ForeignKeyInfo").getValue());
    }

    /** The change-type wizard shows the field's own name and can finish without it being typed again. */
    @Test
    public void changeTypeWizardShowsTheFieldsName() throws Exception {
        openEditor(BOOKS);
        Entity book = named("Book");
        List<Object> shown = new ArrayList<>();
        // On the second page the answer records the name box's text and whether Finish is enabled,
        // then cancels, so the command changes nothing.
        answer(org.eclipse.jface.wizard.WizardDialog.class, dialog -> {
            press(button(dialog, IDialogConstants.NEXT_ID));
            Control page = ((org.eclipse.jface.wizard.WizardDialog) dialog.getData()).getCurrentPage().getControl();
            shown.add(find(page, Text.class).getText());
            shown.add(button(dialog, IDialogConstants.FINISH_ID).isEnabled());
            press(button(dialog, IDialogConstants.CANCEL_ID));
        });
        executeInRealm(new org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy(
                new org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.UpdateElementTypeCommand(
                        ((org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) book.getType()).getElement("Colour"),
                        book.getElement("Colour"))));

        assertEquals(java.util.Arrays.asList("Colour", true), shown);
    }

    /** A compare diff of the given kind on the left object's reference, with the given value. */
    private static org.eclipse.emf.compare.ReferenceChange referenceChange(org.eclipse.emf.ecore.EObject left,
            org.eclipse.emf.compare.DifferenceKind kind, org.eclipse.emf.ecore.EReference reference,
            org.eclipse.emf.ecore.EObject value) {
        // A ReferenceChange whose match has only a left side, with null right and origin. The
        // merger sees the given kind, reference and value.
        return new org.eclipse.emf.compare.ReferenceChange() {

            public org.eclipse.emf.compare.Match getMatch() {
                return new org.eclipse.emf.compare.Match() {

                    public org.eclipse.emf.ecore.EObject getLeft() {
                        return left;
                    }

                    public org.eclipse.emf.ecore.EObject getRight() {
                        return null;
                    }

                    public org.eclipse.emf.ecore.EObject getOrigin() {
                        return null;
                    }
                };
            }

            public org.eclipse.emf.compare.DifferenceKind getKind() {
                return kind;
            }

            public org.eclipse.emf.ecore.EReference getReference() {
                return reference;
            }

            public org.eclipse.emf.ecore.EObject getValue() {
                return value;
            }
        };
    }
}
