package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A command whose result is known as an adapter before it runs and filled in when it runs, so that later commands
 * of the same composite can be built on it.
 */
public interface IResultAdaptableCommand {

    IAdaptable getResult();
}
