package org.talend.mdm.repository.model.relation.core.detector;

import java.util.Map;

import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.model.relation.core.ChangedRelation;
import org.talend.mdm.repository.model.relation.core.RelationElement;

/**
 * A data model uses the data models that declare the entities its foreign keys point at.
 */
public class DataModelDetector extends AbstractDetector {

    public DataModelDetector() {
        super(IServerObjectRepositoryType.TYPE_DATAMODEL, IServerObjectRepositoryType.TYPE_DATAMODEL);
    }

    public ChangedRelation detect(IRepositoryViewObject viewObj, Map<String, Object> context) {
        ChangedRelation relation = new ChangedRelation(viewObj);
        for (String entity : readSchema(viewObj).getForeignKeys()) {
            RelationElement model = findEntityModel(entity, viewObj);
            if (model != null && !relation.getAffectedRelations().contains(model)) {
                relation.getAffectedRelations().add(model);
            }
        }
        return relation.getAffectedRelations().isEmpty() ? null : relation;
    }
}
