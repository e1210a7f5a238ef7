/*
 * Edit helper for new ER-model elements whose configure step returns no command, so configuring an
 * element adds no XSD content here.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.helpers;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.helpers.ElementEditHelper;

public class CustomElementEditHelper extends ElementEditHelper {

    protected ICommand getConfigureCommand(ConfigureRequest req) {
        return null;
    }
}
