// Stand-in for the studio's source of all role names.
package com.amalto.workbench.models.infoextractor;

public interface IAllRolesHolder {

    String[] getAllRoles();

    boolean hasRole();
}
