// Stand-in for the community studio's ExAdapter interface of BusinessElementInputDialog.
package com.amalto.workbench.dialogs;

public interface IBusinessElementInputDialogExAdapter {
}
