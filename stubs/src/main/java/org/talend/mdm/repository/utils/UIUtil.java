// Stand-in for the community studio's UI helper: whether the studio runs with its workbench (else headless, as the
// command line).
package org.talend.mdm.repository.utils;

import org.eclipse.ui.PlatformUI;

public class UIUtil {

    public static boolean isWorkInUI() {
        return PlatformUI.isWorkbenchRunning();
    }

    /** The open editor of the object, or null. */
    public static org.eclipse.ui.IEditorPart findOpenedEditor(org.talend.core.model.repository.IRepositoryViewObject viewObj) {
        org.eclipse.ui.IEditorReference ref = RepositoryResourceUtil.isOpenedInEditor(viewObj);
        return ref == null ? null : ref.getEditor(false);
    }

    public static void closeEditor(org.eclipse.ui.IEditorPart editor, boolean save) {
        editor.getSite().getPage().closeEditor(editor, save);
    }
}
