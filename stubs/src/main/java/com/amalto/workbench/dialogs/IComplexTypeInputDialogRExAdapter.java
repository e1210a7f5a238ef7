// Stand-in for the community studio's ExAdapter interface of ComplexTypeInputDialogR.
package com.amalto.workbench.dialogs;

public interface IComplexTypeInputDialogRExAdapter {
}
