/*
 * Shows and edits the entity's X_PrimaryKeyInfo entries through one InfoComposite. The composite
 * is built in createUIControls. Each annotation update hands it the section's current editing
 * domain, the selected object as an Entity, and the annotation. The read-only flag switches the
 * composite on or off, and this block binds nothing itself.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.presentation;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.composites.InfoComposite;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.AbstractAnnotationSectionBlock;

/**
 * The ordered element paths that stand for a record of the entity (appinfos X_PrimaryKeyInfo).
 */
public class PresentationPKInfoSectionBlock extends AbstractAnnotationSectionBlock {

    private InfoComposite infoComposite;

    @Override
    public void createUIControls(TabbedPropertySheetWidgetFactory widgetFactory, Composite parent) {
        // The field stays null until this runs, so updateAnnotation and updateReadOnlyStatus must
        // only be called after the controls exist.
        infoComposite = new InfoComposite(parent, this, "X_PrimaryKeyInfo"); //$NON-NLS-1$
        infoComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    @Override
    protected void updateAnnotation(XSDAnnotation xsdAnnotation) {
        // The cast means this block only works for an Entity; any other selected object fails here
        // with a ClassCastException.
        infoComposite.updateInput(section.getCurrentEditingDomaing(), (Entity) getEObject(), xsdAnnotation);
    }

    @Override
    public void doDatabinding(TransactionalEditingDomain editingDomain) {
    }

    @Override
    public void updateReadOnlyStatus() {
        infoComposite.setEnable(!isReadOnly);
    }
}
