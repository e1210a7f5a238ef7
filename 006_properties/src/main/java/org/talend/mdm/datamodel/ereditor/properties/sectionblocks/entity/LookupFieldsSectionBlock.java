/*
 * Shows and edits an entity's "X_Lookup_Field" annotation in an InfoComposite on a tabbed property
 * sheet. createUIControls must run first, because every later call goes through that composite.
 * The annotation callback, the about-to-be-shown hook and entity renames all rebuild the
 * composite's input through refreshUI. updateReadOnlyStatus switches the composite on or off from
 * the inherited isReadOnly flag.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.entity;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.composites.InfoComposite;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractAnnotationSectionBlock;

public class LookupFieldsSectionBlock extends AbstractAnnotationSectionBlock {

    private TransactionalEditingDomain editingDomain;

    private InfoComposite infoComposite;

    public LookupFieldsSectionBlock() {
        super();
    }

    @Override
    protected void updateAnnotation(XSDAnnotation xsdAnnotation) {
        refreshUI();
        // Runs after refreshUI, so the composite gets its new input first and is then enabled only
        // while an object is selected.
        enableUI(this.getEObject() != null);
    }

    private void refreshUI() {
        // The cast assumes the selected object is an Entity; a null selection is passed on to
        // updateInput as is.
        Entity thisEntity = (Entity) this.getEObject();
        infoComposite.updateInput(section.getCurrentEditingDomaing(), thisEntity, xsdAnnotation);
    }

    private void enableUI(boolean b) {
        infoComposite.setEnable(b);
    }

    public void createUIControls(TabbedPropertySheetWidgetFactory factory, Composite parent) {
        // The annotation key given here picks which appinfo entries the composite reads and
        // writes.
        infoComposite = new InfoComposite(parent, this, "X_Lookup_Field"); //$NON-NLS-1$
        infoComposite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        infoComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

    }

    public void doDatabinding(TransactionalEditingDomain domain) {
        editingDomain = domain;
    }

    @Override
    public boolean canAdaptFeatureChange(EStructuralFeature feature) {
        // Name changes are accepted here so they reach notifyChanged below; any other feature
        // falls back to the superclass rule.
        if (feature.equals(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME)) {
            return true;
        }
        return super.canAdaptFeatureChange(feature);
    }

    @Override
    public void aboutToBeShown() {
        refreshUI();
    }

    @Override
    public void notifyChanged(EStructuralFeature feature, Object oldValue, Object newValue) {
        if (feature.equals(ERmodelPackage.Literals.ABSTRACT_MODEL__NAME)) {
            // Refreshes only on a real rename between two non-null values: "A" to "B" refreshes,
            // while null to "B" or "A" to "A" does nothing.
            if (oldValue != null && newValue != null && !newValue.equals(oldValue)) {
                refreshUI();
            }
        }
    }

    @Override
    public void updateReadOnlyStatus() {
        enableUI(!isReadOnly);
    }

}
