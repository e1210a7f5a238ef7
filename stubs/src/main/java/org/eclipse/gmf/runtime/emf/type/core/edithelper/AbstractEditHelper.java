// Stand-in for GMF runtime's AbstractEditHelper: turns edit requests into create, configure, destroy and
// reorient commands.
package org.eclipse.gmf.runtime.emf.type.core.edithelper;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyReferenceCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyReferenceRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientReferenceRelationshipRequest;

public abstract class AbstractEditHelper implements IEditHelper {

    /**
     * Returns only the instead command or the command built for the request's type. GMF's class
     * also wraps before and after advice commands around that command and answers more request
     * kinds, such as set and move requests, which give null here.
     */
    public ICommand getEditCommand(IEditCommandRequest request) {
        ICommand instead = getInsteadCommand(request);
        if (instead != null) {
            return instead;
        }
        if (request instanceof CreateRelationshipRequest) {
            return getCreateRelationshipCommand((CreateRelationshipRequest) request);
        } else if (request instanceof CreateElementRequest) {
            return getCreateCommand((CreateElementRequest) request);
        } else if (request instanceof ConfigureRequest) {
            return getConfigureCommand((ConfigureRequest) request);
        } else if (request instanceof DestroyElementRequest) {
            return getDestroyElementCommand((DestroyElementRequest) request);
        } else if (request instanceof DestroyReferenceRequest) {
            return getDestroyReferenceCommand((DestroyReferenceRequest) request);
        } else if (request instanceof ReorientReferenceRelationshipRequest) {
            return getReorientReferenceRelationshipCommand((ReorientReferenceRelationshipRequest) request);
        }
        return null;
    }

    protected ICommand getInsteadCommand(IEditCommandRequest request) {
        return null;
    }

    protected ICommand getCreateCommand(CreateElementRequest request) {
        return new CreateElementCommand(request);
    }

    protected ICommand getCreateRelationshipCommand(CreateRelationshipRequest request) {
        return null;
    }

    protected ICommand getConfigureCommand(ConfigureRequest request) {
        return null;
    }

    protected ICommand getDestroyElementCommand(DestroyElementRequest request) {
        return new DestroyElementCommand(request);
    }

    protected ICommand getDestroyReferenceCommand(DestroyReferenceRequest request) {
        return new DestroyReferenceCommand(request);
    }

    protected ICommand getReorientReferenceRelationshipCommand(ReorientReferenceRelationshipRequest request) {
        return null;
    }
}
