// Stand-in for the community studio's ExAdapter interface of SelectImportedModulesDialog.
package com.amalto.workbench.dialogs;

public interface ISelectImportedModulesDialogExAdapter {
}
