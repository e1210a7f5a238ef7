/*
 * Keeps an element's foreign key and its figure in step when the element's referenced foreign key
 * entity or field is set. getAffectedModel returns just the notifying element, which sync reads at
 * index 0. sync then writes or removes that element's foreign key and refreshes the element and
 * the whole diagram.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;

public class ForeignKeyElementSyncProcessor extends AbstractForeignKeyElementSyncProcessor {

    public ForeignKeyElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.ELEMENT;
    }

    @Override
    public boolean apply2Event(int eventType) {
        if (eventType == Notification.SET) {
            return true;
        }
        return false;
    }

    @Override
    public boolean apply2Feature(Object feature) {
        if (feature == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ENTITY
                || feature == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT) {
            return true;
        }
        return false;
    }

    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        // Each notification affects only the element that sent it, so the list always has one
        // entry.
        return Collections.singletonList(obj);
    }

    @Override
    protected void sync(List affectedModels, Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        if (affectedModels != null){
            Element element = (Element)affectedModels.get(0);
            // A cleared reference removes the foreign key, a set one or another target field writes it;
            // the element and the diagram are refreshed after.
            boolean field = feature == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT;
            // Example: the entity reference set from E to null removes the key; the field
            // reference set to null still takes the write branch because field is true; an entity
            // reference going from null to null calls neither method.
            if (newValue == null && oldValue != null && !field){
                removeForeignkey(element);
            } else if (newValue != null || field) {
                writeForeignkey(element);
            }
            // The refresh runs on every branch, including when neither key method was called.
            refreshElement(element);
            FigureHelper.refreshDiagram();
        }
    }

}
