// Stand-in for the community studio's ExAdapter interface of the edit-server-object action.
package com.amalto.workbench.actions;

public interface IEditXObjectActionExAdapter {
}
