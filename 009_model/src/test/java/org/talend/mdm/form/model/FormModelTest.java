/*
 * Checks the form model end to end. One test builds a root container holding a styled panel that
 * holds a text field, saves it as XMI to a temp file, and reloads it in a new resource set to
 * compare values and parent links. The other drives features through reflective eSet, eGet, eUnset
 * and eIsSet, checks the Panel's shifted feature ids, and moves a field between two panels'
 * containment lists.
 */
package org.talend.mdm.form.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.form.model.components.ComponentsFactory;
import org.talend.mdm.form.model.components.ComponentsPackage;
import org.talend.mdm.form.model.components.TextField;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.MdmformPackage;
import org.talend.mdm.form.model.mdmform.Panel;

public class FormModelTest {

    @Test
    public void savesAndReloadsColumnWithTextField() throws Exception {
        HostStart.start();
        // both namespaces come from the plug-in's generated_package extensions
        EPackage form = EPackage.Registry.INSTANCE.getEPackage("http://org.talend/mdm/form"); //$NON-NLS-1$
        EPackage components = EPackage.Registry.INSTANCE.getEPackage("http://org.talend/mdm/form/components"); //$NON-NLS-1$
        MdmformFactory formFactory = (MdmformFactory) form.getEFactoryInstance();
        ComponentsFactory componentsFactory = (ComponentsFactory) components.getEFactoryInstance();

        LayoutContainer root = formFactory.createLayoutContainer();
        Panel column = formFactory.createPanel();
        column.setStyle("width:200px"); //$NON-NLS-1$
        root.getChildren().add(column);
        // Adding to children sets only the EMF container; the parent reference is a separate
        // feature, so it is set by hand after each add.
        column.setParent(root);
        TextField field = componentsFactory.createTextField();
        field.setXpath("Product/Name"); //$NON-NLS-1$
        field.setMinOccurs(1);
        field.setKey(true);
        field.setLabelStyle("bold"); //$NON-NLS-1$
        column.getChildren().add(field);
        field.setParent(column);

        File file = File.createTempFile("form", ".form"); //$NON-NLS-1$ //$NON-NLS-2$
        file.deleteOnExit();
        // One new resource set is used for the save and another for the load, so the load reads
        // the file rather than returning the resource already in memory.
        Resource out = newResourceSet().createResource(URI.createFileURI(file.getPath()));
        out.getContents().add(root);
        out.save(null);

        Resource in = newResourceSet().getResource(URI.createFileURI(file.getPath()), true);
        LayoutContainer loadedRoot = (LayoutContainer) in.getContents().get(0);
        Panel loadedColumn = (Panel) loadedRoot.getChildren().get(0);
        assertEquals("width:200px", loadedColumn.getStyle()); //$NON-NLS-1$
        // The parent must come back as the very same loaded object, which shows the reference was
        // saved and resolved within the one file.
        assertSame(loadedRoot, loadedColumn.getParent());
        TextField loadedField = (TextField) loadedColumn.getChildren().get(0);
        assertSame(loadedColumn, loadedField.getParent());
        assertEquals("Product/Name", loadedField.getXpath()); //$NON-NLS-1$
        assertEquals(1, loadedField.getMinOccurs());
        assertTrue(loadedField.isKey());
        assertEquals("bold", loadedField.getLabelStyle()); //$NON-NLS-1$
        // The label was never set, so this checks the value a loaded text field has without one.
        assertEquals("Label", loadedField.getLabel()); //$NON-NLS-1$
    }

    @Test
    public void reflectiveAccessUsesEachClassFeatureIds() {
        Panel panel = MdmformFactory.eINSTANCE.createPanel();
        EObject field = ComponentsFactory.eINSTANCE.create(ComponentsPackage.Literals.TEXT_FIELD);
        // the ModelElement attribute reaches the Panel's own slot through the id mapping
        panel.eSet(MdmformPackage.Literals.MODEL_ELEMENT__XPATH, "Product/Id"); //$NON-NLS-1$
        assertEquals("Product/Id", panel.getXpath()); //$NON-NLS-1$
        // MODEL_ELEMENT__XPATH has id 5, but in a Panel the inherited children feature comes
        // first, so the same attribute maps to PANEL__XPATH, 6.
        assertEquals(MdmformPackage.PANEL__XPATH, panel.eClass().getFeatureID(MdmformPackage.Literals.MODEL_ELEMENT__XPATH));
        panel.eSet(MdmformPackage.Literals.PANEL__STYLE, "s"); //$NON-NLS-1$
        assertEquals("s", panel.getStyle()); //$NON-NLS-1$
        assertTrue(panel.eIsSet(MdmformPackage.Literals.MODEL_ELEMENT__XPATH));
        // The label was never given a value, so it reports unset.
        assertFalse(panel.eIsSet(MdmformPackage.Literals.MODEL_ELEMENT__LABEL));

        field.eSet(MdmformPackage.Literals.MODEL_ELEMENT__MAX_OCCURS, 3);
        field.eSet(ComponentsPackage.Literals.TEXT_FIELD__VALUE_STYLE, "v"); //$NON-NLS-1$
        assertEquals(3, ((TextField) field).getMaxOccurs());
        assertEquals("v", field.eGet(ComponentsPackage.Literals.TEXT_FIELD__VALUE_STYLE)); //$NON-NLS-1$
        field.eUnset(MdmformPackage.Literals.MODEL_ELEMENT__MAX_OCCURS);
        // Unsetting the attribute brings it back to 0 rather than keeping the 3 set earlier.
        assertEquals(0, ((TextField) field).getMaxOccurs());

        // a containment move leaves the old container
        Panel other = MdmformFactory.eINSTANCE.createPanel();
        panel.getChildren().add((TextField) field);
        // Adding the field to the second panel's containment list removes it from the first, and
        // eContainer then points to the second.
        other.getChildren().add((TextField) field);
        assertTrue(panel.getChildren().isEmpty());
        assertSame(other, field.eContainer());
    }

    private static ResourceSet newResourceSet() {
        ResourceSet set = new ResourceSetImpl();
        // The * key maps every file extension to the XMI factory, so the .form temp file can be
        // saved and loaded.
        set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl()); //$NON-NLS-1$
        return set;
    }
}
