package org.talend.mdm.repository.model.relation.core;

import java.util.Map;

import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;

/**
 * Finds what objects of one type reference.
 */
public interface IDetector {

    /** The type of the objects this detector reads. */
    ERepositoryObjectType getInputType();

    /** The types of the objects those can reference. */
    ERepositoryObjectType[] getAffectedTypes();

    /**
     * The objects the object references (broken elements for names that find nothing), or null when it references
     * none.
     */
    ChangedRelation detect(IRepositoryViewObject viewObj, Map<String, Object> context);

    boolean needCheckRelationElement();

    /** Checks a found reference further; context is the one detect filled. */
    void checkRelationElement(RelationElement modified, RelationElement affected, Map<String, Object> context);
}
