/*
 * Supplies concrete implementations for a fixed set of adapter interfaces through the Eclipse
 * adapter mechanism. The platform's adapter manager reads the advertised types from getAdapterList
 * and then calls getAdapter with the interface it wants. getAdapter picks the implementation by
 * comparing the requested class by identity. Each call builds a fresh instance, and the object
 * being adapted plays no part in the choice.
 */
package org.talend.mdm.workbench.enterprice.exadapter;

import com.amalto.workbench.actions.IEditXObjectActionExAdapter;
import com.amalto.workbench.actions.IMatchRuleMapInfoOperationExAdapter;
import com.amalto.workbench.actions.IXSDElementOperationExAdapter;
import com.amalto.workbench.dialogs.IAddBrowseItemsWizardExAdapter;
import com.amalto.workbench.dialogs.IBusinessElementInputDialogExAdapter;
import com.amalto.workbench.dialogs.IComplexTypeInputDialogRExAdapter;
import com.amalto.workbench.dialogs.ISelectImportedModulesDialogExAdapter;
import com.amalto.workbench.editors.IDataClusterBrowserMainPageExAdapter;
import com.amalto.workbench.editors.IDataClusterCompositeExAdapter;
import com.amalto.workbench.editors.IDataModelMainPageExAdapter;
import com.amalto.workbench.editors.IServiceConfigrationMainPageExAdapter;
import com.amalto.workbench.utils.ITreeObjectUtilExAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.talend.mdm.workbench.enterprice.actions.EditXObjectActionExAdapter;
import org.talend.mdm.workbench.enterprice.actions.MatchRuleMapInfoOperationExAdapter;
import org.talend.mdm.workbench.enterprice.actions.XSDElementOperationExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.AddBrowseItemsWizardExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.BusinessElementInputDialogExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.ComplexTypeInputDialogRExAdapter;
import org.talend.mdm.workbench.enterprice.dialog.SelectImportedModulesDialogExAdapter;
import org.talend.mdm.workbench.enterprice.editors.DataClusterBrowserMainPageExAdapter;
import org.talend.mdm.workbench.enterprice.editors.DataClusterCompositeExAdapter;
import org.talend.mdm.workbench.enterprice.editors.ServiceConfigrationMainPageExAdapter;
import org.talend.mdm.workbench.enterprice.utils.TreeObjectUtilExAdapter;

public class ExAdapterFactory implements IAdapterFactory {

    /**
     * The adapter manager uses this list to decide which requests reach the factory. Adding an
     * implementation therefore needs an entry here as well as a branch in getAdapter.
     */
    private Class[] TYPES = new Class[] { IDataModelMainPageExAdapter.class, ITreeObjectUtilExAdapter.class,
            IEditXObjectActionExAdapter.class, IServiceConfigrationMainPageExAdapter.class,
            IBusinessElementInputDialogExAdapter.class, IComplexTypeInputDialogRExAdapter.class,
            ISelectImportedModulesDialogExAdapter.class, IAddBrowseItemsWizardExAdapter.class,
            IDataClusterCompositeExAdapter.class, IDataClusterBrowserMainPageExAdapter.class,
            IXSDElementOperationExAdapter.class, IMatchRuleMapInfoOperationExAdapter.class };

    /**
     * Ignores adaptableObject, so every adaptable gets an equivalent new instance. Matching uses
     * ==, so only the exact interface Class objects listed in the branches match, and a
     * subinterface or superinterface of one of them falls through to null.
     */
    public Object getAdapter(Object adaptableObject, Class adapterType) {

        if ((adapterType == ITreeObjectUtilExAdapter.class)) {
            return new TreeObjectUtilExAdapter();
        } else if ((adapterType == IEditXObjectActionExAdapter.class)) {
            return new EditXObjectActionExAdapter();
        } else if ((adapterType == IServiceConfigrationMainPageExAdapter.class)) {
            return new ServiceConfigrationMainPageExAdapter();
        } else if ((adapterType == IBusinessElementInputDialogExAdapter.class)) {
            return new BusinessElementInputDialogExAdapter();
        } else if ((adapterType == IComplexTypeInputDialogRExAdapter.class)) {
            return new ComplexTypeInputDialogRExAdapter();
        } else if ((adapterType == ISelectImportedModulesDialogExAdapter.class)) {
            return new SelectImportedModulesDialogExAdapter();
        } else if ((adapterType == IAddBrowseItemsWizardExAdapter.class)) {
            return new AddBrowseItemsWizardExAdapter();
        } else if ((adapterType == IDataClusterCompositeExAdapter.class)) {
            return new DataClusterCompositeExAdapter();
        } else if ((adapterType == IDataClusterBrowserMainPageExAdapter.class)) {
            return new DataClusterBrowserMainPageExAdapter();
        } else if (adapterType == IXSDElementOperationExAdapter.class) {
            return new XSDElementOperationExAdapter();
        } else if (adapterType == IMatchRuleMapInfoOperationExAdapter.class) {
            return new MatchRuleMapInfoOperationExAdapter();
        }
        // Any requested type without a branch above ends here, and null tells the adapter manager
        // that this factory cannot supply it.
        return null;
    }

    /**
     * Returns the field's own array instance on every call.
     */
    public Class[] getAdapterList() {
        return TYPES;
    }

}
