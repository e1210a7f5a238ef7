/*
 * When an entity is removed from an entity container, asks an optional match-rule adapter to
 * delete the map info stored under that entity's name. The adapter is looked up once, in the
 * constructor. Without one, the removal triggers nothing. getAffectedModel returns null, and sync
 * works only from the notification's old value, in a command queued on the UI thread.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import com.amalto.workbench.actions.IMatchRuleMapInfoOperationExAdapter;
import com.amalto.workbench.exadapter.ExAdapterManager;

import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;

public class DeleteEntitySyncProcessor extends AbstractSyncProcessor {

    /**
     * Stays null when no adapter is registered for this processor's class. Every use checks for
     * that first.
     */
    private IMatchRuleMapInfoOperationExAdapter mapinfoExAdapter = null;
    
    public DeleteEntitySyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
        // The lookup key is the runtime class name, so a subclass looks up the adapter under its
        // own name.
        mapinfoExAdapter = (IMatchRuleMapInfoOperationExAdapter)ExAdapterManager.getAdapter(getClass().getName(), IMatchRuleMapInfoOperationExAdapter.class);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.ENTITY_CONTAINER;
    }

    @Override
    public boolean apply2Event(int eventType) {
        if (eventType == Notification.REMOVE) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean apply2Feature(Object feature) {
        if (feature == ERmodelPackage.Literals.ENTITY_CONTAINER__ENTITIES) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        // The deletion needs no affected models, so null is returned and sync ignores the list.
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void sync(final List affectedModels, final Object obj, final Object feature, final int eventType, final Object newValue, final Object oldValue) {
        // The deletion is queued on the UI thread and runs as a command on the editing domain's
        // stack.
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        return true;
                    }

                    @Override
                    public void execute() {
                        // For a single REMOVE, the old value is the removed entity. Multi-object
                        // removals use another event type and are not accepted here.
                        Entity entity = (Entity) oldValue;
                        if (mapinfoExAdapter != null) {
                            mapinfoExAdapter.deleteEntityMapInfo(entity.getName());
                        }
                    }

                    @Override
                    public void redo() {
                    }

                });
            }
        });
    }

}
