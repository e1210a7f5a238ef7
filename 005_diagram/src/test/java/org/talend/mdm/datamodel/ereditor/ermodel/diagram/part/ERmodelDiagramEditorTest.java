/*
 * Exercises the ER diagram editor end to end against one small schema written to a temporary
 * folder: building the ER model from the XSD and writing edits back, the new-diagram wizard, and
 * opening the editor in a plain shell to check delete, reorient, rename, palette creation and
 * resource loading in the model, the edit parts and the saved file. The helpers form a chain:
 * writeSchema feeds createDiagramFile, whose .er URI feeds openEditor. openEditor sets the editor
 * and shell fields that parts, entityPart and model read and that closeEditor disposes after each
 * test. The host is started once per class to supply the extension registry and the display.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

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
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientReferenceRelationshipRequest;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.tooling.runtime.part.DefaultLinkToolEntry;
import org.eclipse.gmf.tooling.runtime.part.DefaultNodeToolEntry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISources;
import org.eclipse.xsd.XSDElementDeclaration;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.host.HostStart;
import org.talend.core.host.HostWorkbench;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.application.DiagramEditorWorkbenchAdvisor;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ERmodelNameEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEntityContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.IFKReferEntityModelRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

public class ERmodelDiagramEditorTest {

    /**
     * Every schema a test writes has this text: entities Product, ProductFamily and Store, each
     * keyed on Id, plus AddressType and ShopAddressType, which extends it. Product's fields are Id
     * (required), Name (optional) and Family (optional, unbounded), and Family's annotation points
     * at ProductFamily/Id, which the first test expects to come back as the field's foreign key.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
            + entity("Product", "<xsd:element name=\"Id\" type=\"xsd:string\"/>"
                    + "<xsd:element name=\"Name\" type=\"xsd:string\" minOccurs=\"0\"/>"
                    + "<xsd:element name=\"Family\" type=\"xsd:string\" minOccurs=\"0\" maxOccurs=\"unbounded\">"
                    + "<xsd:annotation><xsd:appinfo source=\"X_ForeignKey\">ProductFamily/Id</xsd:appinfo>"
                    + "</xsd:annotation></xsd:element>")
            + entity("ProductFamily", "<xsd:element name=\"Id\" type=\"xsd:string\"/>")
            + entity("Store", "<xsd:element name=\"Id\" type=\"xsd:string\"/>"
                    + "<xsd:element name=\"Address\" type=\"AddressType\" minOccurs=\"0\"/>")
            + "<xsd:complexType name=\"AddressType\"><xsd:sequence>"
            + "<xsd:element name=\"City\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>\n"
            + "<xsd:complexType name=\"ShopAddressType\"><xsd:complexContent><xsd:extension base=\"AddressType\">"
            + "<xsd:sequence><xsd:element name=\"Shop\" type=\"xsd:string\"/></xsd:sequence></xsd:extension>"
            + "</xsd:complexContent></xsd:complexType>\n"
            + "</xsd:schema>\n";

    /**
     * Each test gets a fresh folder, so tests that all use the name "Shop" never see one another's
     * schema or diagram files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set once in startHost; openEditor searches it for the editor's contribution.
     */
    private static IExtensionRegistry registry;

    /**
     * Created by openEditor and disposed in closeEditor; stays null in tests that never open the
     * editor.
     */
    private Shell shell;

    private ERmodelDiagramEditor editor;

    /**
     * Wraps the fields in an anonymous complex type and adds a unique constraint on Id named after
     * the entity; that constraint is each entity's only key declaration, and the first test
     * expects Id, and not Family, to be a key.
     */
    private static String entity(String name, String fields) {
        return "<xsd:element name=\"" + name + "\"><xsd:complexType><xsd:sequence>" + fields
                + "</xsd:sequence></xsd:complexType><xsd:unique name=\"" + name + "\">"
                + "<xsd:selector xpath=\".\"/><xsd:field xpath=\"Id\"/></xsd:unique></xsd:element>\n";
    }

    /**
     * HostStart.start returns the extension registry; Display.getDefault makes sure a display
     * exists on this thread before any shell or asyncExec needs one.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        registry = HostStart.start();
        Display.getDefault();
    }

    /**
     * The null checks cover tests that build models or run the workbench without opening an
     * editor.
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

    /**
     * Writes the shared XSD as UTF-8 to name.xsd and returns its file URI; writing the same name
     * twice overwrites the file.
     */
    private URI writeSchema(String name) throws Exception {
        File file = new File(folder.getRoot(), name + ".xsd");
        Files.write(file.toPath(), XSD.getBytes(StandardCharsets.UTF_8));
        return URI.createFileURI(file.getAbsolutePath());
    }

    /** Builds the model of a written schema and makes its diagram file with the wizard. */
    private URI createDiagramFile(String name) throws Exception {
        // This domain serves only the wizard; the editor later loads the written diagram into a
        // new domain made by its document provider.
        TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
        Resource model = ERmodelDiagramEditorUtil.loadModel(domain, writeSchema(name));
        ERmodelNewDiagramFileWizard wizard = new ERmodelNewDiagramFileWizard(model.getURI(),
                model.getContents().get(0), domain);
        // No wizard dialog is shown, so the pages are added by hand before finishing.
        wizard.addPages();
        assertTrue(wizard.performFinish());
        // The returned URI assumes the wizard writes name.er beside the schema;
        // wizardWritesDiagramFileOfTheModel checks that the file exists.
        return URI.createFileURI(new File(folder.getRoot(), name + ".er").getAbsolutePath());
    }

    private void openEditor(URI diagramURI) throws Exception {
        IConfigurationElement editorElement = null;
        // The last contribution whose id matches wins; if none matches, editorElement stays null
        // and the next line throws NullPointerException.
        for (IConfigurationElement element : registry.getConfigurationElementsFor("org.eclipse.ui.editors")) {
            if (ERmodelDiagramEditor.ID.equals(element.getAttribute("id"))) {
                editorElement = element;
            }
        }
        editor = (ERmodelDiagramEditor) editorElement.createExecutableExtension("class");
        shell = new Shell(Display.getDefault());
        // The proxy site returns the test shell for getShell and false for any boolean method;
        // every other method returns null, so the editor runs with no workbench services behind
        // it.
        IEditorSite site = (IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IEditorSite.class }, (proxy, method, args) -> {
                    if ("getShell".equals(method.getName())) {
                        return shell;
                    }
                    if (method.getReturnType() == boolean.class) {
                        return false;
                    }
                    return null;
                });
        // The input must be a URIEditorInput, since the document provider's createDocument throws
        // CoreException for anything else; init loads the document before createPartControl builds
        // the viewer on it.
        editor.init(site, new URIEditorInput(diagramURI));
        editor.createPartControl(shell);
    }

    /**
     * Walks the viewer's edit part registry and keeps each matching part once, in registry order;
     * the contains check makes this quadratic, which is acceptable for the few parts of one
     * diagram.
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
     * Matches on the entity's semantic name rather than its label, and returns null when no entity
     * part has that name, which the delete test relies on.
     */
    private Entity2EditPart entityPart(String name) {
        for (Entity2EditPart part : parts(Entity2EditPart.class)) {
            if (name.equals(((Entity) part.resolveSemanticElement()).getName())) {
                return part;
            }
        }
        return null;
    }

    /**
     * The root ModelContainer behind the open diagram, as loaded and built against the schema by
     * the document provider.
     */
    private ModelContainer model() {
        return (ModelContainer) editor.getDiagram().getElement();
    }

    @Test
    public void buildsModelFromSchemaAndWritesRenameBack() throws Exception {
        // No editor runs here; the model is loaded straight from the schema into a fresh domain.
        TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
        URI schemaURI = writeSchema("Shop");
        ModelContainer model = (ModelContainer) ERmodelDiagramEditorUtil.loadModel(domain, schemaURI).getContents()
                .get(0);

        Entity product = model.getEntityContainer().getEntity("Product");
        assertEquals(3, model.getEntityContainer().getEntities().size());
        // Product has three fields: Id, Name and Family.
        assertEquals(3, product.getElements().size());
        Element id = product.getElement("Id");
        assertTrue(id.isKey());
        assertEquals(1, id.getMinOccurs());
        Element family = product.getElement("Family");
        assertFalse(family.isKey());
        // The unbounded maxOccurs of Family is read as -1.
        assertEquals(-1, family.getMaxOccurs());
        // The foreign key resolves to both the ProductFamily entity and its Id field.
        assertSame(model.getEntityContainer().getEntity("ProductFamily"), family.getRefFKEntity());
        assertSame(model.getEntityContainer().getEntity("ProductFamily").getElement("Id"), family.getRefFKElement());
        // built-in types are kept but hidden; the data model's own types are visible
        SimpleType string = model.getTypeContainer().getSimpleType("string");
        assertSame(string, id.getType());
        assertFalse(string.isVisible());
        assertTrue(model.getTypeContainer().getComplexType("AddressType").isVisible());
        // The count of two matches the two named types, while Product's own type is anonymous.
        assertEquals(2, model.getTypeContainer().getAllComplexTypes().size());
        assertTrue(product.getType().isAnonymous());
        assertEquals("Product/Family", family.getPath());

        // Both edits are made on the model only; saveSchemas is what carries them into the XSD
        // file.
        product.setName("Article");
        family.setMinOccurs(1);
        ERmodelDiagramEditorUtil.saveSchemas(domain.getResourceSet());
        String saved = new String(Files.readAllBytes(new File(schemaURI.toFileString()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("name=\"Article\""));
        // The rename replaces the declaration instead of adding a second one named Article.
        assertFalse(saved, saved.contains("<xsd:element name=\"Product\">"));
        assertEquals("Article", ((XSDElementDeclaration) product.getXsdElement()).getName());
        // This check depends on the serializer writing minOccurs before name on the Family
        // declaration.
        assertTrue(saved, saved.contains("minOccurs=\"1\" name=\"Family\""));
    }

    @Test
    public void wizardWritesDiagramFileOfTheModel() throws Exception {
        URI diagramURI = createDiagramFile("Shop");

        File file = new File(diagramURI.toFileString());
        assertTrue(file.isFile());
        Resource resource = GMFEditingDomainFactory.INSTANCE.createEditingDomain().getResourceSet()
                .getResource(diagramURI, true);
        Diagram diagram = (Diagram) resource.getContents().get(0);
        // The diagram is the resource's first root and has the type "ERmodel".
        assertEquals("ERmodel", diagram.getType());
        ModelContainer model = (ModelContainer) diagram.getElement();
        // The model lives in the diagram's own resource, and its name comes from the schema file
        // name.
        assertSame(resource, model.eResource());
        assertEquals("Shop", model.getName());
        // A second diagram file in the same folder would be named Shop1.er, because Shop.er now
        // exists there.
        assertNotNull(model.getEntityContainer().getEntity("Store"));
        // a second diagram for the same model gets a name of its own
        assertEquals("Shop1.er", ERmodelDiagramEditorUtil.getUniqueFileName(
                new org.eclipse.core.runtime.Path(folder.getRoot().getAbsolutePath()), "Shop", "er"));
    }

    @Test
    public void editorShowsEntitiesAndForeignKey() throws Exception {
        openEditor(createDiagramFile("Shop"));

        List<Entity2EditPart> entities = parts(Entity2EditPart.class);
        // One entity part per entity, whatever the number of types, which this diagram does not
        // show as entity parts.
        assertEquals(3, entities.size());
        List<IFKReferEntityModelRefFKEntityEditPart> links = parts(IFKReferEntityModelRefFKEntityEditPart.class);
        // Exactly one foreign-key link: from the view of the Family field to ProductFamily's
        // entity part.
        assertEquals(1, links.size());
        assertSame(entityPart("ProductFamily"), links.get(0).getTarget());
        EditPart source = (EditPart) links.get(0).getSource();
        assertEquals("Family", ((Element) ((org.eclipse.gmf.runtime.notation.View) source.getModel()).getElement())
                .getName());
        // The entity figure's label shows the entity's name.
        assertEquals("Product", entityPart("Product").getPrimaryShape().getFigureEntityNameFigure().getText());

        // saving keeps the views; opening again shows the same diagram
        editor.doSave(null);
        URI diagramURI = ((URIEditorInput) editor.getEditorInput()).getURI();
        editor.dispose();
        shell.dispose();
        // Reopening in a new editor and shell reads the saved file, so the counts below test the
        // round trip.
        openEditor(diagramURI);
        assertEquals(3, parts(Entity2EditPart.class).size());
        assertEquals(1, parts(IFKReferEntityModelRefFKEntityEditPart.class).size());
    }

    @Test
    public void deleteRemovesEntityFromModelAndView() throws Exception {
        openEditor(createDiagramFile("Shop"));
        Entity2EditPart familyPart = entityPart("ProductFamily");
        Entity family = (Entity) familyPart.resolveSemanticElement();
        // DeleteElementAction works on the viewer's selection, so the part is selected first.
        editor.getDiagramGraphicalViewer().select(familyPart);

        new DeleteElementAction(editor).run();

        assertNull(model().getEntityContainer().getEntity("ProductFamily"));
        assertNull(entityPart("ProductFamily"));
        assertEquals(2, parts(Entity2EditPart.class).size());
        // the foreign key to it is gone too, in the model and in the view
        assertNull(model().getEntityContainer().getEntity("Product").getElement("Family").getRefFKEntity());
        assertTrue(parts(IFKReferEntityModelRefFKEntityEditPart.class).isEmpty());
        // The removed entity is detached from its container.
        assertNull(family.getContainer());

        // Undo of the same command stack brings the entity back into the model.
        editor.getDiagramEditDomain().getCommandStack().undo();
        assertNotNull(model().getEntityContainer().getEntity("ProductFamily"));
    }

    @Test
    public void loadResourceActionLoadsIntoEditingDomain() throws Exception {
        openEditor(createDiagramFile("Shop"));
        URI other = writeSchema("Other");
        EvaluationContext context = new EvaluationContext(null, Collections.emptyList());
        context.addVariable(ISources.ACTIVE_EDITOR_NAME, editor);
        Display display = Display.getDefault();
        // Queued before execute so that it runs once the dialog's event loop spins. It finds the
        // shell titled "Load Resource", puts the URI into its first Text and fires Selection on
        // the default push button, standing in for a click.
        display.asyncExec(() -> {
            for (Shell dialog : display.getShells()) {
                if ("Load Resource".equals(dialog.getText())) {
                    find(dialog, Text.class).setText(other.toString());
                    for (Control c : all(dialog)) {
                        if (c instanceof Button && (((Button) c).getStyle() & SWT.PUSH) != 0
                                && dialog.getDefaultButton() == c) {
                            c.notifyListeners(SWT.Selection, new Event());
                        }
                    }
                }
            }
        });

        // The evaluation context carries the active editor, which the handler reads to find the
        // editing domain.
        new LoadResourceAction().execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));

        // Passing false looks the resource up without loading it, so it must already be in the
        // editor's resource set.
        assertNotNull(editor.getEditingDomain().getResourceSet().getResource(other, false));
    }

    /**
     * Returns the first control of the given kind in pre-order, root included, or null when there
     * is none.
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
     * Collects the root and all of its descendants depth-first, recursing only into Composites.
     */
    private static List<Control> all(Control root) {
        List<Control> result = new ArrayList<>();
        result.add(root);
        if (root instanceof org.eclipse.swt.widgets.Composite) {
            for (Control child : ((org.eclipse.swt.widgets.Composite) root).getChildren()) {
                result.addAll(all(child));
            }
        }
        return result;
    }

    @Test
    public void reorientsForeignKeyToThirdEntity() throws Exception {
        openEditor(createDiagramFile("Shop"));
        Element familyField = model().getEntityContainer().getEntity("Product").getElement("Family");
        Entity productFamily = model().getEntityContainer().getEntity("ProductFamily");
        Entity2EditPart storePart = entityPart("Store");
        Entity store = (Entity) storePart.resolveSemanticElement();

        // a blank entity cannot be a foreign key's target
        assertFalse(reorient(storePart, familyField, model().getEntityContainer().getBlankEntity(), productFamily)
                .canExecute());

        Command command = reorient(storePart, familyField, store, productFamily);
        assertTrue(command.canExecute());
        editor.getDiagramEditDomain().getCommandStack().execute(command);

        // After the reorient the field points at Store, and the key field is cleared because the
        // old one belonged to ProductFamily.
        assertSame(store, familyField.getRefFKEntity());
        assertNull(familyField.getRefFKElement());
        List<IFKReferEntityModelRefFKEntityEditPart> links = parts(IFKReferEntityModelRefFKEntityEditPart.class);
        assertEquals(1, links.size());
        // The single link now ends at Store's entity part.
        assertSame(storePart, links.get(0).getTarget());
    }

    private Command reorient(Entity2EditPart target, Element owner, Entity newEnd, Entity oldEnd) {
        // Moves the target end of the owner's foreign-key reference from oldEnd to newEnd.
        ReorientReferenceRelationshipRequest request = new ReorientReferenceRelationshipRequest(
                editor.getEditingDomain(), owner, newEnd, oldEnd, ReorientReferenceRelationshipRequest.REORIENT_TARGET);
        // 4005 is the foreign-key link's visual id, the same one getLinks gives these links.
        request.setParameter("visual_id", 4005);
        // The wrapper lets the GEF edit part answer the semantic request with a command.
        return target.getCommand(new EditCommandRequestWrapper(request));
    }

    @Test
    public void paletteHasTheModelTools() throws Exception {
        openEditor(createDiagramFile("Shop"));
        PaletteContainer group = null;
        for (Object child : editor.getDiagramEditDomain().getPaletteRoot().getChildren()) {
            // The group is found by id; if it is absent, group stays null and the loop below
            // throws NullPointerException.
            if ("createErmodel1Group".equals(((PaletteContainer) child).getId())) {
                group = (PaletteContainer) child;
            }
        }
        List<String> ids = new ArrayList<>();
        for (Object entry : group.getChildren()) {
            ids.add(((ToolEntry) entry).getId());
        }
        // The tools must appear in exactly this order, which the index lookups below rely on:
        // entity at 0 and foreign key at 2.
        assertEquals(java.util.Arrays.asList("createEntity1CreationTool", "createElement2CreationTool",
                "createForeignKey3CreationTool", "createSimpleType4CreationTool", "createComplexType5CreationTool",
                "createTypeElement6CreationTool"), ids);
        assertEquals(Collections.singletonList(ERmodelElementTypes.Entity_3004),
                ((DefaultNodeToolEntry) group.getChildren().get(0)).getElementTypes());
        assertEquals("Entity", ((ToolEntry) group.getChildren().get(0)).getLabel());
        assertEquals(Collections.singletonList(ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005),
                ((DefaultLinkToolEntry) group.getChildren().get(2)).getElementTypes());
        // Field creation needs an edit helper registered for the TypeElement element type.
        assertNotNull(ERmodelElementTypes.TypeElement_3010.getEditHelper());

        // the entity tool creates an entity in the entities compartment; the diagram shows it
        CreateRequest request = new CreateRequest();
        // The creation factory is taken from the entity tool itself, so the request carries that
        // tool's element type.
        request.setFactory((CreationFactory) ((ToolEntry) group.getChildren().get(0))
                .getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY));
        EntityContainerEntityContainerCompartmentEditPart compartment = parts(
                EntityContainerEntityContainerCompartmentEditPart.class).get(0);
        // The command comes from the entities compartment; after it runs, both the model and the
        // diagram have four entities.
        editor.getDiagramEditDomain().getCommandStack().execute(compartment.getCommand(request));
        assertEquals(4, model().getEntityContainer().getEntities().size());
        assertEquals(4, parts(Entity2EditPart.class).size());
    }

    @Test
    public void workbenchRunsAdvisorAndPerspectiveLayout() {
        // HostWorkbench records the perspective's layout calls as strings, which are matched here
        // one call at a time.
        List<String> layout = HostWorkbench.getPerspectiveLayout(DiagramEditorWorkbenchAdvisor.PERSPECTIVE_ID);
        assertTrue(layout.toString(), layout.contains("createFolder [right, " + org.eclipse.ui.IPageLayout.RIGHT + ", 0.6, org.eclipse.ui.editorss]"));
        assertTrue(layout.toString(), layout.contains("right addView [org.eclipse.ui.views.ContentOutline]"));
        assertTrue(layout.toString(), layout.contains("bottomRight addView [org.eclipse.ui.views.PropertySheet]"));

        // Running the advisor records the workbench settings it makes.
        List<String> settings = HostWorkbench.runAdvisor(new DiagramEditorWorkbenchAdvisor());
        assertTrue(settings.toString(), settings.contains("setSaveAndRestore [true]"));
        assertTrue(settings.toString(), settings.contains("setTitle [ERmodel Diagram]"));
    }

    /** Deleting a referenced entity clears every foreign key to it and its declaration, and the diagram saves. */
    @Test
    public void deletingReferencedEntityClearsReferencesAndDeclarationAndSaves() throws Exception {
        openEditor(createDiagramFile("Shop"));
        // The model's XSD element is the loaded schema, kept here to check declarations after the
        // delete and the undo.
        org.eclipse.xsd.XSDSchema schema = (org.eclipse.xsd.XSDSchema) model().getXsdElement();
        // This is the Family field of Product's anonymous type, a separate object from the
        // entity's Element.
        org.talend.mdm.datamodel.ereditor.ermodel.TypeElement family = ((org.talend.mdm.datamodel.ereditor.ermodel.ComplexType) model()
                .getEntityContainer().getEntity("Product").getType()).getElement("Family");
        editor.getDiagramGraphicalViewer().select(entityPart("ProductFamily"));

        new DeleteElementAction(editor).run();

        // the field of the entity's type refers to it too
        assertNull(family.getRefFKEntity());
        assertNull(family.getRefFKElement());
        // The element declaration is removed from the schema, so it has no container.
        assertNull(schema.resolveElementDeclaration("ProductFamily").getContainer());
        editor.doSave(null);
        String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "Shop.xsd").toPath()), StandardCharsets.UTF_8);
        assertFalse(saved, saved.contains("name=\"ProductFamily\""));

        editor.getDiagramEditDomain().getCommandStack().undo();
        // Undo puts the declaration back into the same schema object.
        assertSame(schema, schema.resolveElementDeclaration("ProductFamily").getContainer());
    }

    /** "Delete from Model" on an entity's field and on a type's field takes their declarations out of the file. */
    @Test
    public void deletedFieldsLeaveTheFile() throws Exception {
        openEditor(createDiagramFile("Shop"));
        Element name = model().getEntityContainer().getEntity("Product").getElement("Name");
        Object city = model().getTypeContainer().getComplexType("AddressType").getElement("City");
        // Each matching part is selected and deleted on its own, on the list taken before the
        // loop.
        for (org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart part : parts(
                org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart.class)) {
            if (part.resolveSemanticElement() == name || part.resolveSemanticElement() == city) {
                editor.getDiagramGraphicalViewer().select(part);
                new DeleteElementAction(editor).run();
            }
        }

        editor.doSave(null);
        String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "Shop.xsd").toPath()), StandardCharsets.UTF_8);
        // Neither the entity's field nor the type's field is left in the saved schema.
        assertFalse(saved, saved.contains("name=\"Name\"") || saved.contains("name=\"City\""));
    }

    /** A type renamed on its node is named anew by its field and its subtype, in the file, after undo and redo. */
    @Test
    public void typeRenamedOnItsNodeLeavesNoDanglingReferences() throws Exception {
        openEditor(createDiagramFile("Shop"));
        for (ERmodelNameEditPart part : parts(ERmodelNameEditPart.class)) {
            if (part.resolveSemanticElement() == model().getTypeContainer().getComplexType("AddressType")) {
                // The direct-edit request opens a text cell editor inside the viewer's control.
                part.performRequest(new org.eclipse.gef.requests.DirectEditRequest());
                Text name = find(editor.getDiagramGraphicalViewer().getControl(), Text.class);
                name.setText("PostalType");
                // DefaultSelection commits the typed name, as pressing Enter would.
                name.notifyListeners(SWT.DefaultSelection, new Event());
                break;
            }
        }
        File file = new File(folder.getRoot(), "Shop.xsd");
        editor.doSave(null);
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The rename reaches both uses of the type: the Address field's type and ShopAddressType's
        // extension base.
        assertTrue(saved, saved.contains("type=\"PostalType\"") && saved.contains("base=\"PostalType\""));
        assertFalse(saved, saved.contains("\"AddressType\""));
        editor.getDiagramEditDomain().getCommandStack().undo();
        editor.doSave(null);
        // Undo restores the old name throughout the saved file.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("PostalType"));
        // Redo applies the rename again before the final save and reopen.
        editor.getDiagramEditDomain().getCommandStack().redo();

        editor.doSave(null);
        URI diagramURI = ((URIEditorInput) editor.getEditorInput()).getURI();
        editor.dispose();
        shell.dispose();
        openEditor(diagramURI);
        ComplexType postal = model().getTypeContainer().getComplexType("PostalType");
        // After reopening, the field and the subtype both resolve to the renamed type object.
        assertSame(postal, model().getEntityContainer().getEntity("Store").getElement("Address").getType());
        assertSame(postal, model().getTypeContainer().getComplexType("ShopAddressType").getSuperType());
    }
}
