package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * The row figure of a field in an entity node: its labels side by side. Drops on the list find the field under
 * the pointer by this figure.
 */
public class CustomElementFigure extends Figure {

    public CustomElementFigure() {
        ToolbarLayout layout = new ToolbarLayout(true);
        layout.setSpacing(6);
        setLayoutManager(layout);
    }
}
