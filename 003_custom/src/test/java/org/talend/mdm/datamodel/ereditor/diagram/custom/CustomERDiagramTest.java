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
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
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
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramEditor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.IFKReferEntityModelRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.DeleteElementAction;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramEditorUtil;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNewDiagramFileWizard;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * The customised ER diagram on a small data model, opened in the custom editor found through the editor extension.
 */
public class CustomERDiagramTest {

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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static IExtensionRegistry registry;

    private Shell shell;

    private CustomERmodelDiagramEditor editor;

    private static String entity(String name, String fields) {
        return "<xsd:element name=\"" + name + "\"><xsd:complexType><xsd:sequence>" + fields
                + "</xsd:sequence></xsd:complexType><xsd:unique name=\"" + name + "\">"
                + "<xsd:selector xpath=\".\"/><xsd:field xpath=\"Id\"/></xsd:unique></xsd:element>\n";
    }

    @BeforeClass
    public static void startHost() throws Exception {
        registry = HostStart.start();
        Display.getDefault();
    }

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
        File file = new File(folder.getRoot(), "Shop.xsd");
        Files.write(file.toPath(), XSD.getBytes(StandardCharsets.UTF_8));
        TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
        Resource model = ERmodelDiagramEditorUtil.loadModel(domain, URI.createFileURI(file.getAbsolutePath()));
        ERmodelNewDiagramFileWizard wizard = new ERmodelNewDiagramFileWizard(model.getURI(), model.getContents().get(0),
                domain);
        wizard.addPages();
        assertTrue(wizard.performFinish());
        IConfigurationElement editorElement = null;
        for (IConfigurationElement element : registry.getConfigurationElementsFor("org.eclipse.ui.editors")) {
            if (CustomERmodelDiagramEditor.ID.equals(element.getAttribute("id"))) {
                editorElement = element;
            }
        }
        editor = (CustomERmodelDiagramEditor) editorElement.createExecutableExtension("class");
        shell = new Shell(Display.getDefault());
        IEditorSite site = (IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IEditorSite.class }, (proxy, method, args) -> {
                    if ("getShell".equals(method.getName())) {
                        return shell;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        editor.init(site, new URIEditorInput(URI.createFileURI(new File(folder.getRoot(), "Shop.er").getAbsolutePath())));
        editor.createPartControl(shell);
    }

    private ModelContainer model() {
        return (ModelContainer) editor.getDiagram().getElement();
    }

    private XSDSchema schema() {
        return (XSDSchema) model().getXsdElement();
    }

    private <T> List<T> parts(Class<T> kind) {
        List<T> result = new ArrayList<>();
        for (Object part : editor.getDiagramGraphicalViewer().getEditPartRegistry().values()) {
            if (kind.isInstance(part) && !result.contains(part)) {
                result.add(kind.cast(part));
            }
        }
        return result;
    }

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
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                display.sleep();
                display.wake();
            }
        }
    }

    /** Answers the next window of the kind with the given steps once it opens. */
    private static void answer(Class<? extends Window> kind, Consumer<Shell> steps) {
        Display display = Display.getDefault();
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

    private static <T> T find(Control root, Class<T> kind) {
        for (Control c : all(root)) {
            if (kind.isInstance(c)) {
                return kind.cast(c);
            }
        }
        return null;
    }

    private static Button button(Shell dialog, int id) {
        for (Control c : all(dialog)) {
            if (c instanceof Button && Integer.valueOf(id).equals(c.getData())) {
                return (Button) c;
            }
        }
        return null;
    }

    private static void press(Button button) {
        button.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void paletteEntityGoesThroughEntityDialogAndGetsKey() throws Exception {
        openEditor();
        IGraphicalEditPart compartment = FigureHelper.getEntityContainerCompartmentPart(editor.getDiagramEditPart());
        CreateElementRequest request = new CreateElementRequest(editor.getEditingDomain(), null,
                ERmodelElementTypes.Entity_3004);
        Command command = compartment.getCommand(new EditCommandRequestWrapper(request));
        List<Boolean> okEnabled = new ArrayList<>();
        answer(EntityDialog.class, dialog -> {
            Text name = find(dialog, Text.class);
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
        spinUntil(() -> partOf(customer, Entity2EditPart.class) != null);
        assertNotNull(partOf(customer, Entity2EditPart.class));
    }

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
    public void deletingForeignKeyLinkDropsItsAppinfosAfterConfirmation() throws Exception {
        openEditor();
        Element family = model().getEntityContainer().getEntity("Product").getElement("Family");
        IFKReferEntityModelRefFKEntityEditPart link = parts(IFKReferEntityModelRefFKEntityEditPart.class).get(0);
        editor.getDiagramGraphicalViewer().select(link);

        answer(org.eclipse.jface.dialogs.MessageDialog.class, dialog -> press(button(dialog, IDialogConstants.CANCEL_ID)));
        new DeleteElementAction(editor).run();
        assertNotNull(family.getRefFKEntity());

        editor.getDiagramGraphicalViewer().select(link);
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
        NotificationDispatcher dispatcher = (NotificationDispatcher) editor.getDiagramGraphicalViewer()
                .getProperty(NotificationDispatcher.SYNC_DISPATCH);
        Entity family = model().getEntityContainer().getEntity("ProductFamily");
        family.eAdapters().add(new AdapterImpl() {

            @Override
            public void notifyChanged(Notification msg) {
                dispatcher.handleNotification(msg);
            }
        });
        Element fk = model().getEntityContainer().getEntity("Product").getElement("Family");

        TransactionalEditingDomain domain = editor.getEditingDomain();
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
        spinUntil(() -> false);
        assertEquals("Range/Id",
                AnnotationHelper.getAppInfo(AnnotationHelper.getAnnotation(fk.getXsdElement()), "X_ForeignKey").getValue());
    }

    @Test
    public void mergedEntityGetsItsNode() throws Exception {
        openEditor();
        Entity added = ERmodelFactory.eINSTANCE.createEntity();
        added.setName("Supplier");
        added.setType(model().getEntityContainer().getEntity("Store").getType());
        // the merge brings in the entity without the diagram hearing of it
        model().getEntityContainer().eSetDeliver(false);
        model().getEntityContainer().getEntities().add(added);
        model().getEntityContainer().eSetDeliver(true);
        assertNull(partOf(added, Entity2EditPart.class));

        org.eclipse.emf.compare.ReferenceChange diff = new org.eclipse.emf.compare.ReferenceChange() {

            public org.eclipse.emf.compare.Match getMatch() {
                return new org.eclipse.emf.compare.Match() {

                    public org.eclipse.emf.ecore.EObject getLeft() {
                        return model().getEntityContainer();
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
                return org.eclipse.emf.compare.DifferenceKind.ADD;
            }

            public org.eclipse.emf.ecore.EReference getReference() {
                return ERmodelPackage.Literals.ENTITY_CONTAINER__ENTITIES;
            }

            public org.eclipse.emf.ecore.EObject getValue() {
                return added;
            }
        };
        AbstractModelMerger merger = ModelMergeProvider.getDefault().findMerger(diff);
        assertTrue(merger instanceof EntityModelMerger);
        ModelMergeContext context = new ModelMergeContext();
        merger.merge(editor.getDiagramEditPart(), diff, context);

        assertTrue(context.getAddedEntites().contains(added));
        assertNotNull(partOf(added, Entity2EditPart.class));
    }
}
