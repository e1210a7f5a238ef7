package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

/**
 * Reacts to a type's name being set by passing each of its subtypes to renameSuperTypeName, which
 * subclasses implement; a type given another super type (a reoriented super-type link) is passed with it, and one
 * whose super type is taken away (a link reoriented away or deleted) is passed with none.
 */
public abstract class AbstractRenameSuperTypeSyncProcessor extends AbstractSyncProcessor {

    public AbstractRenameSuperTypeSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean apply2Event(int eventType) {
        if (eventType == Notification.SET) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean apply2Feature(Object feature) {
        if (feature == ERmodelPackage.Literals.ABSTRACT_MODEL__NAME || feature == ERmodelPackage.Literals.TYPE__SUPER_TYPE) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        // The notifier must be a Type; any other notifier throws ClassCastException here.
        Type type = (Type) obj;
        if (feature == ERmodelPackage.Literals.TYPE__SUPER_TYPE) {
            return java.util.Collections.singletonList(type);
        }
        EList subTypes = type.getSubTypes();
        return subTypes;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void sync(List affectedModels, Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        if (affectedModels != null) {
            Type superType = (Type) (feature == ERmodelPackage.Literals.TYPE__SUPER_TYPE ? newValue : obj);
            // Only the list from getSubTypes is visited and each entry is cast to Type; nothing
            // here recurses further down the hierarchy.
            for (Object typeObj : affectedModels) {
                Type subType = (Type) typeObj;
                renameSuperTypeName(subType, superType);
            }
        }
    }

    abstract void renameSuperTypeName(Type subType, Type superType);

}
