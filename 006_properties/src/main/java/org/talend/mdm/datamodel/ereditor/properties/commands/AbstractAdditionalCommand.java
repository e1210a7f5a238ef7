/*
 * Base for EMF commands that receive a target object and a value through setters before running;
 * redo simply re-runs execute, and prepare always reports the command executable.
 */
package org.talend.mdm.datamodel.ereditor.properties.commands;

import org.eclipse.emf.common.command.AbstractCommand;

public abstract class AbstractAdditionalCommand extends AbstractCommand {

    /**
     * Set through setValue before execution; subclasses read it when they run.
     */
    protected Object value;

    protected Object object;

    public void setValue(Object value) {
        this.value = value;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Redo repeats the whole execute rather than replaying saved state.
     */
    public void redo() {
        execute();
    }

    public void undo() {
    }

    protected boolean prepare() {
        return true;
    }
}
