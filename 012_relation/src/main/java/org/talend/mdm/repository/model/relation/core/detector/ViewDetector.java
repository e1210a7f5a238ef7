package org.talend.mdm.repository.model.relation.core.detector;

import java.util.Map;

import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.model.mdmproperties.WSViewItem;
import org.talend.mdm.repository.model.mdmserverobject.WSViewE;
import org.talend.mdm.repository.model.relation.core.ChangedRelation;
import org.talend.mdm.repository.model.relation.core.RelationElement;

/**
 * A view uses the data model that declares the entity it shows (the first step of its viewable elements).
 */
public class ViewDetector extends AbstractDetector {

    public ViewDetector() {
        super(IServerObjectRepositoryType.TYPE_VIEW, IServerObjectRepositoryType.TYPE_DATAMODEL);
    }

    public ChangedRelation detect(IRepositoryViewObject viewObj, Map<String, Object> context) {
        WSViewE view = ((WSViewItem) viewObj.getProperty().getItem()).getWsView();
        if (view == null) {
            return null;
        }
        ChangedRelation relation = new ChangedRelation(viewObj);
        for (String path : view.getViewableBusinessElements()) {
            RelationElement model = findEntityModel(firstStep(path), viewObj);
            if (model != null && !relation.getAffectedRelations().contains(model)) {
                relation.getAffectedRelations().add(model);
            }
        }
        return relation.getAffectedRelations().isEmpty() ? null : relation;
    }
}
