/*
 * Command whose only action is a diagram refresh through FigureHelper; it ignores the inherited
 * object and value, and redo repeats the refresh.
 */
package org.talend.mdm.datamodel.ereditor.properties.commands;

import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;

public class RefreshDiagramCommand extends AbstractAdditionalCommand {

    public void execute() {
        FigureHelper.refreshDiagram();
    }

    public void redo() {
        execute();
    }

    public void undo() {
    }

    protected boolean prepare() {
        return true;
    }
}
