// Stand-in for the community MDM repository's interface of the match-rule map info service (the enterprise
// plug-in contributes the implementation as a studio service).
package org.talend.mdm.repository.core.service;

import java.util.List;
import java.util.Set;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.talend.core.IService;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.dataquality.rules.MatchRuleDefinition;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.EntityMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfo;

/**
 * Declares operations on an item's match-rule map info (load, save, rename or delete entries) and
 * lookups of rule definitions and the data models that reference a rule.
 */
public interface IMatchRuleMapInfoService extends IService {

    MatchRuleMapInfo loadMatchRuleMapInfo(Item item);

    MatchRuleMapInfo loadMatchRuleMapInfo(Item item, boolean reload);

    List<IRepositoryViewObject> findReferencedDataModels(String matchRuleName);

    void saveMatchRuleMapInfo(Item item);

    IRepositoryViewObject generateWSMatchRuleObject(Item item);

    IRepositoryViewObject getMatchRuleDefViewObject(String ruleDefName);

    MatchRuleDefinition getMatchRuleDef(String ruleDefName);

    EditingDomain getNewEditingDomain();

    List<MatchRuleDefinition> getAllMatchRules();

    EntityMapInfo findEntityMap(MatchRuleMapInfo mapInfo, String entityName);

    void renameEntityMapinfo(Item item, String oldName, String newName);

    void deleteEntityMapinfo(Item item, String entityName);

    void renameElementMapinfo(Item item, Set<String> paths, String newName);
}
