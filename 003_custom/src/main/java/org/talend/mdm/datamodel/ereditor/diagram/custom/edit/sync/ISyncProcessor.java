package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;

/**
 * A processor is keyed by getListenClass and runs only when apply2Feature and apply2Event both
 * accept a notification; getAffectedModel is then called first, and its result is passed to sync.
 */
public interface ISyncProcessor {

    /**
     * The class this processor can listen.
     */
    public Object getListenClass();

    /**
     * The notification event type that you want to apply
     * 
     * @param eventType
     * @return
     */
    public boolean apply2Event(int eventType);

    /**
     * The notification feature that you want to apply
     * 
     * @param feature
     * @return
     */
    public boolean apply2Feature(Object feature);

    /**
     * This method will get all diagram model elements need to be updated/created/deleted, then process the sync.
     * 
     * @param notification
     * @param affectedModels
     */
    public void sync(Notification notification, List affectedModels);

    /**
     * Will return all affected diagram elements based on the diagram notification if added or removed.
     * 
     * @param notification
     * @return
     */
    public List getAffectedModel(Notification notification);

}
