// Stand-in for the community MDM repository's interactive handler (one per repository type): deploy, remove and open
// objects of the type; the handlers are contributed to org.talend.mdm.repository.interactiveHandler (handler class).
package org.talend.mdm.repository.core.service.interactive;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.command.deploy.AbstractDeployCommand;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

import com.amalto.workbench.utils.XtentisException;
import com.amalto.workbench.webservices.TMDMService;

public abstract class AbstractInteractiveHandler {

    public static final String POINT = "org.talend.mdm.repository.interactiveHandler"; //$NON-NLS-1$

    /** The contributed handler of the type, or null. */
    public static AbstractInteractiveHandler findHandler(ERepositoryObjectType type) throws CoreException {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(POINT)) {
            AbstractInteractiveHandler handler = (AbstractInteractiveHandler) element.createExecutableExtension("class"); //$NON-NLS-1$
            if (handler.getRepositoryObjectType() == type) {
                return handler;
            }
        }
        return null;
    }

    public abstract ERepositoryObjectType getRepositoryObjectType();

    public abstract String getLabel();

    public boolean openEditor(IRepositoryViewObject viewObj, IRepositoryViewEditorInput editorInput, boolean isSync) {
        return false;
    }

    public boolean deploy(AbstractDeployCommand cmd) throws XtentisException {
        return false;
    }

    /** Removes the command's object from the server through the service. */
    public boolean doRemove(TMDMService service, AbstractDeployCommand cmd) throws XtentisException {
        return false;
    }
}
