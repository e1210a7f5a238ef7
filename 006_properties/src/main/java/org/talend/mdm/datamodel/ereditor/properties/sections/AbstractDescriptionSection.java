/*
 * Puts a label with the subclass's description text at the top of the section, filling the width
 * without growing vertically. It then lets the tabbed parent add its tab folder and plain blocks
 * below.
 */
package org.talend.mdm.datamodel.ereditor.properties.sections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * A section without tabs: a description line, then its blocks one below the other.
 */
public abstract class AbstractDescriptionSection extends AbstractTabbedSection {

    public abstract String getSectionDescription();

    @Override
    protected void createContents(TabbedPropertySheetWidgetFactory factory, Composite main) {
        Label description = factory.createLabel(main, getSectionDescription());
        description.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // The label must be created before the parent's content, because main's single-column grid
        // places children in creation order.
        super.createContents(factory, main);
    }
}
