/*
 * Checks the custom form editor end to end against a real repository project built in a temporary
 * folder. setUp stores a Product data model and a custom form item bound to it, and openEditor
 * builds the editor the way the platform would, through its extension and a proxy site, before
 * tests drive features, saving and the property sections on it. Other tests skip the editor and
 * use newDiagram with CustomFormUtil to check the reset build, layout order and delete rules on a
 * bare diagram.
 */
package org.talend.mdm.form.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.eef.runtime.ui.utils.EditingUtils;
import org.eclipse.gef.EditPart;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.features.context.impl.LayoutContext;
import org.eclipse.graphiti.features.context.impl.MultiDeleteInfo;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyRegistryFactory;
import org.eclipse.ui.views.properties.tabbed.ISection;
import org.eclipse.ui.views.properties.tabbed.ISectionDescriptor;
import org.eclipse.ui.views.properties.tabbed.ITabDescriptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.host.HostStart;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.form.editor.features.create.MdmFormCreateComboxFeature;
import org.talend.mdm.form.editor.features.create.MdmFormCreatePanelFeature;
import org.talend.mdm.form.editor.features.create.MdmFormCreateTextFieldFeature;
import org.talend.mdm.form.editor.features.delete.MdmDeleteFeature;
import org.talend.mdm.form.model.components.Combobox;
import org.talend.mdm.form.model.components.ComponentsFactory;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.components.TextField;
import org.talend.mdm.form.model.components.parts.ComponentsViewsRepository;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.command.CommandManager;
import org.talend.mdm.repository.enterprise.ui.editors.CustomFormEditorInput;
import org.talend.mdm.repository.enterprise.utils.CustomFormUtil;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.repository.model.mdmproperties.WSCustomFormItem;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.model.mdmserverobject.WSCustomFormE;
import org.talend.mdm.repository.model.mdmserverobject.WSDataModelE;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class CustomFormEditorTest {

    /**
     * A Product entity with a required Id, an optional Name (minOccurs 0) and a unique constraint
     * on Id; the tests rely on this order and these facts: fields are created as /Product/Id then
     * /Product/Name, Id is a key with minOccurs 1 and Name has minOccurs 0.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'>" //$NON-NLS-1$
            + "<xsd:element name='Product'><xsd:complexType><xsd:sequence>" //$NON-NLS-1$
            + "<xsd:element name='Id' type='xsd:string'/>" //$NON-NLS-1$
            + "<xsd:element name='Name' type='xsd:string' minOccurs='0'/>" //$NON-NLS-1$
            + "</xsd:sequence></xsd:complexType>" //$NON-NLS-1$
            + "<xsd:unique name='Product'><xsd:selector xpath='.'/><xsd:field xpath='Id'/></xsd:unique>" //$NON-NLS-1$
            + "</xsd:element></xsd:schema>"; //$NON-NLS-1$

    /**
     * Each test gets a fresh folder for the workspace and for newDiagram's file, removed after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Shell shell;

    private IRepositoryViewObject formObject;

    @Before
    public void setUp() throws Exception {
        HostStart.start();
        // Parent for the editor's controls and the property section, and the shell the proxy site
        // hands out; disposed in tearDown.
        shell = new Shell(Display.getDefault());
        // Opens a project named FORMS in a new workspace folder, so repository items from one test
        // never reach the next.
        ProxyRepositoryFactory.getInstance().openProject(tmp.newFolder("workspace"), "FORMS", "user"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        WSDataModelE model = new WSDataModelE();
        model.setName("Product"); //$NON-NLS-1$
        model.setXsdSchema(XSD);
        WSDataModelItem modelItem = new WSDataModelItem();
        modelItem.setWsDataModel(model);
        // createItem reports success as a boolean; asserting it stops the test at setup if the
        // model was not stored.
        assertTrue(RepositoryResourceUtil.createItem(modelItem, "Product", "0.1")); //$NON-NLS-1$ //$NON-NLS-2$
        WSCustomFormE form = new WSCustomFormE();
        // The form points at the Product data model and entity stored above, which the field
        // create features search.
        form.setDatamodel("Product"); //$NON-NLS-1$
        form.setEntity("Product"); //$NON-NLS-1$
        // A last server is needed for the save test, which expects the saved item to be queued for
        // deploy.
        form.setLastServerDef(new MDMServerDef("local", "http://", "localhost", "8180", "/talendmdm/services/soap", "admin", "admin")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        WSCustomFormItem formItem = new WSCustomFormItem();
        formItem.setCustomForm(form);
        assertTrue(RepositoryResourceUtil.createItem(formItem, "ProductForm", "0.1")); //$NON-NLS-1$ //$NON-NLS-2$
        // The view object is what the editor input wraps and what the refused-save test deletes.
        formObject = RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_CUSTOM_FORM, "ProductForm"); //$NON-NLS-1$
    }

    @After
    public void tearDown() {
        shell.dispose();
    }

    @Test
    public void opensFormItemAddsColumnAndSavesItem() throws Exception {
        MDMCustomFormEditor editor = openEditor();
        assertTrue(editor.getGraphicalViewer() instanceof MDMCustomFormGraphicalViewer);
        Diagram diagram = editor.getDiagramTypeProvider().getDiagram();

        editor.getDiagramBehavior().executeFeature(new MdmFormCreatePanelFeature(editor.getDiagramTypeProvider()
                .getFeatureProvider()), createContext(diagram));
        // The create feature put one column shape on the diagram and marked the editor dirty.
        assertEquals(1, diagram.getChildren().size());
        assertTrue(editor.isDirty());

        editor.doSave(new NullProgressMonitor());
        assertFalse(editor.isDirty());
        // the repository saved the item, then queued its deploy to the last server
        assertEquals(List.of(CommandManager.CMD_MODIFY), CommandManager.getInstance().getCommandTypes(formObject.getId()));
        ResourceSetImpl set = new ResourceSetImpl();
        // A fresh resource set with XMI registered for every extension reads the file on disk, not
        // the editor's in-memory copy.
        set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl()); //$NON-NLS-1$
        Resource saved = set.getResource(((CustomFormEditorInput) editor.getEditorInput()).getUri(), true);
        // The saved resource holds the diagram first and the column's Panel model after it, so
        // both are written to the same file.
        Diagram savedDiagram = (Diagram) saved.getContents().get(0);
        assertEquals(1, savedDiagram.getChildren().size());
        assertTrue(saved.getContents().get(1) instanceof Panel);
    }

    /** A save that the repository refuses is reported to the caller as not done. */
    @Test
    public void refusedItemSaveCancelsTheSave() throws Exception {
        MDMCustomFormEditor editor = openEditor();
        editor.getDiagramBehavior().executeFeature(new MdmFormCreatePanelFeature(editor.getDiagramTypeProvider()
                .getFeatureProvider()), createContext(editor.getDiagramTypeProvider().getDiagram()));
        // the item is deleted from the repository while its form is open
        ProxyRepositoryFactory.getInstance().deleteObjectPhysical(formObject);

        NullProgressMonitor monitor = new NullProgressMonitor();
        editor.doSave(monitor);
        // The refused save is reported by canceling the caller's monitor.
        assertTrue(monitor.isCanceled());
    }

    @Test
    public void paletteCreatesColumnElementsAndCombobox() throws Exception {
        MDMCustomFormEditor editor = openEditor();
        DiagramBehavior behavior = editor.getDiagramBehavior();
        IFeatureProvider fp = editor.getDiagramTypeProvider().getFeatureProvider();
        Diagram diagram = editor.getDiagramTypeProvider().getDiagram();
        behavior.executeFeature(new MdmFormCreatePanelFeature(fp), createContext(diagram));
        ContainerShape column = (ContainerShape) diagram.getChildren().get(0);
        Panel panel = (Panel) fp.getBusinessObjectForPictogramElement(column);
        // a combobox has no xpath: the elements added after it are still created
        behavior.executeFeature(new MdmFormCreateComboxFeature(fp), createContext(column));
        assertTrue(panel.getChildren().get(0) instanceof Combobox);

        behavior.executeFeature(new MdmFormCreateTextFieldFeature(fp), createContext(column));
        behavior.executeFeature(new MdmFormCreateTextFieldFeature(fp), createContext(column));
        // Text fields take the entity's unplaced fields in schema order: Id first, then Name.
        assertEquals("/Product/Id", ((ModelElement) panel.getChildren().get(1)).getXpath()); //$NON-NLS-1$
        assertEquals("/Product/Name", ((ModelElement) panel.getChildren().get(2)).getXpath()); //$NON-NLS-1$
        // every field is on the form: nothing more to create
        behavior.executeFeature(new MdmFormCreateTextFieldFeature(fp), createContext(column));
        // With Id and Name both on the form, a third text field create adds nothing, leaving
        // combobox, Id and Name.
        assertEquals(3, panel.getChildren().size());
        // a plain layout container (no xpath of its own) is searched as the whole entity
        ContainerShape plain = Graphiti.getPeCreateService().createContainerShape(column, true);
        fp.link(plain, new Object[] { MdmformFactory.eINSTANCE.createLayoutContainer() });
        // Searched as the whole Product entity, whose fields are all placed already, so create
        // returns null.
        assertEquals(null, new MdmFormCreateTextFieldFeature(fp).create(createContext(plain)));
        // Removing the temporary shape so the count below sees only the three element shapes.
        Graphiti.getPeService().deletePictogramElement(plain);
        // the combobox is drawn like the fields
        assertEquals(3, column.getChildren().size());
    }

    /** A text field selected in the editor shows its properties in the form's tabbed properties, where its label is edited. */
    @Test
    public void selectedTextFieldShowsItsPropertiesAndEditsTheLabel() throws Exception {
        MDMCustomFormEditor editor = openEditor();
        IFeatureProvider fp = editor.getDiagramTypeProvider().getFeatureProvider();
        Diagram diagram = editor.getDiagramTypeProvider().getDiagram();
        editor.getDiagramBehavior().executeFeature(new MdmFormCreatePanelFeature(fp), createContext(diagram));
        ContainerShape column = (ContainerShape) diagram.getChildren().get(0);
        editor.getDiagramBehavior().executeFeature(new MdmFormCreateTextFieldFeature(fp), createContext(column));
        TextField field = (TextField) ((Panel) fp.getBusinessObjectForPictogramElement(column)).getChildren().get(0);
        // The edit part registered for the field's pictogram element is selected, so the viewer's
        // selection is that field.
        editor.getGraphicalViewer().select((EditPart) editor.getGraphicalViewer().getEditPartRegistry()
                .get(fp.getPictogramElementForBusinessObject(field)));
        ISelection selection = editor.getGraphicalViewer().getSelection();

        // The tabbed property registry built for the editor yields one tab for this selection; its
        // first section is built into the test shell.
        ITabDescriptor[] tabs = TabbedPropertyRegistryFactory.getInstance().createRegistry(editor).getTabDescriptors(editor, selection);
        assertEquals(1, tabs.length);
        ISection section = ((ISectionDescriptor) tabs[0].getSectionDescriptors().get(0)).getSectionClass();
        section.createControls(shell, null);
        section.setInput(editor, selection);
        // Found by the EEF id of the text field's label property, since the section's controls
        // carry no other handle.
        Text label = (Text) find(shell, ComponentsViewsRepository.TextField.Properties.label);
        // The created field's label comes from the element name in the schema.
        assertEquals("Id", label.getText()); //$NON-NLS-1$
        label.setText("Code"); //$NON-NLS-1$
        // The section commits the typed value on focus out, so firing it writes the new label to
        // the model.
        label.notifyListeners(SWT.FocusOut, new Event());
        assertEquals("Code", field.getLabel()); //$NON-NLS-1$
    }

    /**
     * Depth-first search of the control tree for the first control whose EEF id is the given key,
     * compared by identity; returns null when none matches.
     */
    private static Control find(Composite parent, Object key) {
        for (Control child : parent.getChildren()) {
            if (child.getData(EditingUtils.EEF_ID) == key) {
                return child;
            }
            // Only composites have children to search; other controls are leaves.
            Control found = child instanceof Composite ? find((Composite) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void resetBuildsOneElementPerFieldAndLayoutFollowsModelOrder() throws Exception {
        // Works on a bare diagram without an editor, driving CustomFormUtil as the reset does.
        IDiagramTypeProvider dtp = newDiagram();
        IFeatureProvider fp = dtp.getFeatureProvider();
        CustomFormUtil util = new CustomFormUtil();
        // Loads the Product entity of the Product data model as the ancestor whose children become
        // form elements.
        util.updateModel("Product", "Product"); //$NON-NLS-1$ //$NON-NLS-2$
        PictogramElement column = util.createColumn(fp, 1, null, dtp.getDiagram(), util.getAncestor());
        util.createElements(fp, util.getAncestor().getChildren(), column, 5);

        Panel panel = (Panel) fp.getBusinessObjectForPictogramElement(column);
        // One element per schema field: Id and Name.
        assertEquals(2, panel.getChildren().size());
        TextField id = (TextField) panel.getChildren().get(0);
        assertTrue(id.isKey());
        assertEquals(1, id.getMinOccurs());
        assertEquals(0, ((ModelElement) panel.getChildren().get(1)).getMinOccurs());

        // a third element, then move it first in the model: the layout follows the model order
        Filler filler = ComponentsFactory.eINSTANCE.createFiller();
        // The filler is added to the model first, then drawn through the add feature that
        // getAddFeature picks for fillers.
        panel.getChildren().add(filler);
        org.eclipse.graphiti.features.context.impl.AddContext add = new org.eclipse.graphiti.features.context.impl.AddContext();
        add.setNewObject(filler);
        add.setTargetContainer((ContainerShape) column);
        fp.addIfPossible(add);
        // Moves the filler to the front of the model list without touching its shape.
        panel.getChildren().move(0, filler);
        // true means a layout feature was found for the column and ran.
        assertTrue(fp.layoutIfPossible(new LayoutContext(column)));
        List<Integer> ys = new ArrayList<>();
        for (LayoutElement element : panel.getChildren()) {
            ys.add(fp.getPictogramElementForBusinessObject(element).getGraphicsAlgorithm().getY());
        }
        // Positions follow the model order, not the order shapes were added: filler at y 5, Id at
        // 30, Name at 55, a step of 25.
        assertEquals(List.of(5, 30, 55), ys);
    }

    @Test
    public void mandatoryKeyCannotBeDeletedButFillerCan() throws Exception {
        IDiagramTypeProvider dtp = newDiagram();
        IFeatureProvider fp = dtp.getFeatureProvider();
        CustomFormUtil util = new CustomFormUtil();
        util.updateModel("Product", "Product"); //$NON-NLS-1$ //$NON-NLS-2$
        ContainerShape column = (ContainerShape) util.createColumn(fp, 1, null, dtp.getDiagram(), util.getAncestor());
        util.createElements(fp, util.getAncestor().getChildren(), column, 5);
        Panel panel = (Panel) fp.getBusinessObjectForPictogramElement(column);
        Filler filler = ComponentsFactory.eINSTANCE.createFiller();
        panel.getChildren().add(filler);
        org.eclipse.graphiti.features.context.impl.AddContext add = new org.eclipse.graphiti.features.context.impl.AddContext();
        add.setNewObject(filler);
        add.setTargetContainer(column);
        // The shape returned by the add feature is kept so the filler can be deleted through it.
        Shape fillerShape = (Shape) fp.addIfPossible(add);

        DeleteContext keyDelete = new DeleteContext(fp.getPictogramElementForBusinessObject(panel.getChildren().get(0)));
        // The mandatory key field is refused, the optional Name field is allowed.
        assertFalse(fp.getDeleteFeature(keyDelete).canDelete(keyDelete));
        DeleteContext optionalDelete = new DeleteContext(fp.getPictogramElementForBusinessObject(panel.getChildren().get(1)));
        assertTrue(fp.getDeleteFeature(optionalDelete).canDelete(optionalDelete));
        // the only column stays
        DeleteContext columnDelete = new DeleteContext(column);
        assertFalse(fp.getDeleteFeature(columnDelete).canDelete(columnDelete));

        DeleteContext fillerDelete = new DeleteContext(fillerShape);
        // Delete info for a single element, so the delete runs without asking for confirmation.
        fillerDelete.setMultiDeleteInfo(new MultiDeleteInfo(false, false, 1));
        MdmDeleteFeature delete = (MdmDeleteFeature) fp.getDeleteFeature(fillerDelete);
        assertTrue(delete.canDelete(fillerDelete));
        delete.delete(fillerDelete);
        // Both the filler's model entry and its shape are gone, leaving Id and Name in each.
        assertEquals(2, panel.getChildren().size());
        assertEquals(2, column.getChildren().size());
    }

    private MDMCustomFormEditor openEditor() throws Exception {
        MDMCustomFormEditor editor = null;
        // The editor is made from its declared extension so it is built as the workbench would
        // build it; if several entries match, the last one wins.
        for (IConfigurationElement element : org.eclipse.core.runtime.Platform.getExtensionRegistry()
                .getConfigurationElementsFor("org.eclipse.ui.editors")) { //$NON-NLS-1$
            if (MDMCustomFormEditor.MDMCustomFormEditor_ID.equals(element.getAttribute("id"))) { //$NON-NLS-1$
                editor = (MDMCustomFormEditor) element.createExecutableExtension("class"); //$NON-NLS-1$
            }
        }
        // Fails here when no editor extension with that id is registered.
        assertNotNull(editor);
        // A proxy site whose getShell returns the test shell; every other call returns null.
        IEditorSite site = (IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IEditorSite.class }, (proxy, method, args) -> "getShell".equals(method.getName()) ? shell : null); //$NON-NLS-1$
        // The input wraps the form item and names the diagram type provider to use.
        editor.init(site, new CustomFormEditorInput(formObject, DiagramTypeProvider.DIAGRAM_PROVIDER_ID));
        // The part name is taken from the item's name.
        assertEquals("ProductForm", editor.getPartName()); //$NON-NLS-1$
        try {
            // The editor's last step shows the property view, which needs the running workbench;
            // everything before it is already built.
            editor.createPartControl(shell);
        } catch (IllegalStateException noWorkbench) {
            // the editor's last step shows the property view, which needs the running workbench
        }
        return editor;
    }

    private IDiagramTypeProvider newDiagram() throws Exception {
        ResourceSetImpl set = new ResourceSetImpl();
        // An XMI resource backed by a file in the temporary folder and placed in a resource set,
        // as a loaded diagram would be.
        Resource resource = new XMIResourceFactoryImpl().createResource(URI.createFileURI(new File(tmp.getRoot(), "d.form").getPath())); //$NON-NLS-1$
        set.getResources().add(resource);
        // A diagram of type mdmform named Product, with grid snapping off.
        Diagram diagram = Graphiti.getPeCreateService().createDiagram("mdmform", "Product", false); //$NON-NLS-1$ //$NON-NLS-2$
        resource.getContents().add(diagram);
        // The provider is looked up by the id the editor uses, so it supplies the same features as
        // in the editor.
        return GraphitiUi.getExtensionManager().createDiagramTypeProvider(diagram, DiagramTypeProvider.DIAGRAM_PROVIDER_ID);
    }

    /**
     * Only the target container is set; location and size keep the context defaults.
     */
    private static CreateContext createContext(ContainerShape target) {
        CreateContext context = new CreateContext();
        context.setTargetContainer(target);
        return context;
    }
}
