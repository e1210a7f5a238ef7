/*
 * When elements are added to, removed from or moved within a complex type, refreshes every model
 * that refers to the type or to any of its subtypes. The entity cycle checks run at once. The
 * entity and element compartment rebuilds are queued on the UI thread, and then the whole diagram
 * is refreshed.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

public class AddDeleteTypeElementSyncProcessor extends AbstractSyncProcessor {

    public AddDeleteTypeElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getListenClass() {
        // Only notifications sent by complex types reach this processor.
        return ERmodelPackage.Literals.COMPLEX_TYPE;
    }

    @Override
    public boolean apply2Event(int eventType) {
        if (eventType == Notification.ADD || eventType == Notification.REMOVE || eventType == Notification.MOVE) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean apply2Feature(Object feature) {
        if (feature == ERmodelPackage.Literals.COMPLEX_TYPE__ELEMENTS) {

            return true;
        }
        return false;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        ComplexType complexType = (ComplexType) obj;
        List affectModels = new ArrayList();
        // Referrers of each subtype come first, then those of the type itself. Repeats are not
        // merged, so a model that refers to both a subtype and the type is listed twice and
        // refreshed twice.
        for (Type subType : complexType.getAllSubTypes()) {
            affectModels.addAll(subType.getRefModels());
        }

        affectModels.addAll(complexType.getRefModels());

        return affectModels;
    }

    @Override
    protected void sync(List affectedModels, Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        if (affectedModels != null) {
            // Runs synchronously, before the per-model refreshes queued below.
            reValidateEntities(affectedModels);
            for (Object model : affectedModels) {
                if (model instanceof Entity) {
                    refreshElementOfEntity((Entity) model);
                } else if (model instanceof Element) {
                    Element element = (Element) model;
                    refreshChildElementOfElement(element);
                }
            }
            // Called whenever the list is non-null, even if it is empty.
            FigureHelper.refreshDiagram();
        }
    }

}
