package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.eclipse.xsd.util.XSDResourceImpl;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.util.ERmodelXSDUtil;

/**
 * @generated
 */
public class ERmodelDiagramEditorUtil {

    /** The extension of a diagram file; the data model's schema lies beside it with the extension "xsd". */
    public static final String DIAGRAM_EXTENSION = "er"; //$NON-NLS-1$

    public static final String SCHEMA_EXTENSION = "xsd"; //$NON-NLS-1$

    /** @generated */
    public static Map<?, ?> getSaveOptions() {
        HashMap<String, Object> saveOptions = new HashMap<String, Object>();
        saveOptions.put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
        saveOptions.put(Resource.OPTION_SAVE_ONLY_IF_CHANGED, Resource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER);
        return saveOptions;
    }

    /**
     * Opens the diagram's editor in the running workbench; false when there is none.
     *
     * @generated NOT
     */
    public static boolean openDiagram(Resource diagram) throws PartInitException {
        if (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null) {
            return false;
        }
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        return page != null && page.openEditor(new URIEditorInput(diagram.getURI()), ERmodelDiagramEditor.ID) != null;
    }

    /**
     * A file name in the folder that no file has yet: name.ext, name1.ext, name2.ext...
     *
     * @generated NOT
     */
    public static String getUniqueFileName(IPath containerFullPath, String fileName, String extension) {
        if (fileName == null || fileName.trim().length() == 0) {
            fileName = "default"; //$NON-NLS-1$
        }
        File folder = containerFullPath.toFile();
        String candidate = fileName + "." + extension; //$NON-NLS-1$
        for (int i = 1; new File(folder, candidate).exists(); i++) {
            candidate = fileName + i + "." + extension; //$NON-NLS-1$
        }
        return candidate;
    }

    /** @generated */
    public static void runWizard(Shell shell, Wizard wizard, String settingsKey) {
        WizardDialog dialog = new WizardDialog(shell, wizard);
        dialog.create();
        dialog.getShell().setSize(Math.max(500, dialog.getShell().getSize().x), 500);
        dialog.open();
    }

    /**
     * Asks for a data model schema and builds its ER model.
     *
     * @generated NOT
     */
    public static Resource openModel(Shell shell, String description, TransactionalEditingDomain editingDomain) {
        FileDialog fileDialog = new FileDialog(shell, SWT.OPEN);
        fileDialog.setText(description);
        fileDialog.setFilterExtensions(new String[] { "*." + SCHEMA_EXTENSION }); //$NON-NLS-1$
        String path = fileDialog.open();
        if (path == null) {
            return null;
        }
        try {
            return loadModel(editingDomain, URI.createFileURI(path));
        } catch (RuntimeException e) {
            MessageDialog.openError(shell, Messages.ERmodelDiagramEditorUtil_OpenModelResourceErrorDialogTitle,
                    NLS.bind(Messages.ERmodelDiagramEditorUtil_OpenModelResourceErrorDialogMessage, path));
            return null;
        }
    }

    /**
     * Loads a data model's schema into the editing domain and builds its ER model, held by a resource named after
     * the schema ("name.ermodel").
     *
     * @generated NOT
     */
    public static Resource loadModel(TransactionalEditingDomain editingDomain, URI schemaURI) {
        XSDSchema schema = loadSchema(editingDomain.getResourceSet(), schemaURI);
        ModelContainer model = ERmodelFactory.eINSTANCE.createModelContainer();
        model.setName(URI.decode(schemaURI.trimFileExtension().lastSegment()));
        ERmodelXSDUtil.build(model, schema);
        Resource resource = new ResourceImpl(schemaURI.trimFileExtension().appendFileExtension("ermodel")); //$NON-NLS-1$
        editingDomain.getResourceSet().getResources().add(resource);
        resource.getContents().add(model);
        return resource;
    }

    /**
     * The schema of a data model, loaded into the resource set.
     *
     * @generated NOT
     */
    public static XSDSchema loadSchema(ResourceSet resourceSet, URI schemaURI) {
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(SCHEMA_EXTENSION,
                new XSDResourceFactoryImpl());
        Resource resource = resourceSet.getResource(schemaURI, true);
        return ((XSDResourceImpl) resource).getSchema();
    }

    /**
     * The schema beside a diagram file.
     *
     * @generated NOT
     */
    public static URI getSchemaURI(URI diagramURI) {
        return diagramURI.trimFileExtension().appendFileExtension(SCHEMA_EXTENSION);
    }

    /**
     * Saves the schemas of the resource set.
     *
     * @generated NOT
     */
    public static void saveSchemas(ResourceSet resourceSet) throws IOException {
        for (Resource resource : resourceSet.getResources()) {
            if (resource instanceof XSDResourceImpl && resource.isLoaded()) {
                resource.save(getSaveOptions());
            }
        }
    }
}
