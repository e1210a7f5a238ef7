// Stand-in for the studio's ExAdapter that carries entity and element renames and deletes into match-rule map infos.
package com.amalto.workbench.actions;

import java.util.Set;

public interface IMatchRuleMapInfoOperationExAdapter {

    void renameEntityMapinfo(String oldName, String newName);

    void renameElementMapinfo(Set<String> oldPaths, String newName);

    void deleteEntityMapInfo(String entityName);
}
