package org.talend.mdm.repository.enterprise.core.impl.matchrulemapinfo;

import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.RepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;

/**
 * The server match rule of a data model, made from its map info for deployment; it is not stored in the repository.
 */
public class MatchRuleMapInfoRepositoryViewObject extends RepositoryViewObject {

    public MatchRuleMapInfoRepositoryViewObject(Property property) {
        super(property, IServerObjectRepositoryType.TYPE_MATCH_RULE);
    }
}
