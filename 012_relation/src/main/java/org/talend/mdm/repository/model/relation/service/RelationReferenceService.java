/*
 * Caches the preference that turns dependency checking off. The value is read from the workbench
 * preference store on the first query and again on each call to updateReferenceValue.
 */
package org.talend.mdm.repository.model.relation.service;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;

public class RelationReferenceService {

    static boolean isDisableDependencyChecking;

    static boolean isInitialized = false;

    public static void updateReferenceValue() {
        IPreferenceStore store = PlatformUI.getPreferenceStore();
        isDisableDependencyChecking = store.getBoolean("disableDependencyChecking"); //$NON-NLS-1$
    }

    public static boolean isDisableDependencyChecking() {
        // The store is read only once; later changes to the preference show up only after
        // updateReferenceValue runs again.
        if (!isInitialized) {
            updateReferenceValue();
            isInitialized = true;
        }
        return isDisableDependencyChecking;
    }
}
