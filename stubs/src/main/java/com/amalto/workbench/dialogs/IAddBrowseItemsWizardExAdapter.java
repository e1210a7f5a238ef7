// Stand-in for the community studio's ExAdapter interface of AddBrowseItemsWizard.
package com.amalto.workbench.dialogs;

public interface IAddBrowseItemsWizardExAdapter {
}
