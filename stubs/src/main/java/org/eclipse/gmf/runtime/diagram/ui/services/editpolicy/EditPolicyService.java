// Stand-in for GMF runtime's EditPolicyService: every provider declared at
// org.eclipse.gmf.runtime.diagram.ui.editpolicyProviders that provides for an edit part installs its policies, the
// lowest priority first so that higher ones win a role.
package org.eclipse.gmf.runtime.diagram.ui.services.editpolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.common.core.service.IProvider;
import org.eclipse.gmf.runtime.common.core.service.Service;

public final class EditPolicyService extends Service {

    public static final String POINT = "org.eclipse.gmf.runtime.diagram.ui.editpolicyProviders"; //$NON-NLS-1$

    private static final EditPolicyService INSTANCE = new EditPolicyService();

    private EditPolicyService() {
        super(POINT);
    }

    public static EditPolicyService getInstance() {
        return INSTANCE;
    }

    public void createEditPolicies(EditPart editPart) {
        CreateEditPoliciesOperation operation = new CreateEditPoliciesOperation(editPart);
        List<IProvider> providers = new ArrayList<IProvider>(getProviders());
        Collections.reverse(providers);
        for (IProvider provider : providers) {
            if (provider.provides(operation)) {
                operation.execute(provider);
            }
        }
    }
}
