/*
 * When an entity's name is set, hands the old and new names to two external adapters so that
 * schema content and match rule map info follow the rename. sync queues an EMF command on the SWT
 * display thread. The command calls the element adapter with the entity's schema and the match
 * rule adapter with the names alone, skipping any adapter that was not found.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import com.amalto.workbench.actions.IMatchRuleMapInfoOperationExAdapter;
import com.amalto.workbench.actions.IXSDElementOperationExAdapter;
import com.amalto.workbench.exadapter.ExAdapterManager;

import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.widgets.Display;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;

public class RenameEntity4AnnotationSyncProcessor extends AbstractSyncProcessor {

    /**
     * Both adapters are looked up once in the constructor by this class's name, and each stays
     * null when the lookup finds none.
     */
    private IXSDElementOperationExAdapter elementExAdapter = null;

    private IMatchRuleMapInfoOperationExAdapter mapinfoExAdapter = null;

    public RenameEntity4AnnotationSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
        elementExAdapter = (IXSDElementOperationExAdapter) ExAdapterManager.getAdapter(getClass().getName(),
                IXSDElementOperationExAdapter.class);
        mapinfoExAdapter = (IMatchRuleMapInfoOperationExAdapter) ExAdapterManager.getAdapter(getClass().getName(),
                IMatchRuleMapInfoOperationExAdapter.class);
    }

    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.ENTITY;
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
        if (feature == ERmodelPackage.Literals.ABSTRACT_MODEL__NAME) {
            return true;
        }
        return false;
    }

    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        // No affected list is built; sync uses only the entity and the two names.
        return null;
    }

    @Override
    protected void sync(List affectedModels, final Object obj, Object feature, int eventType, final Object newValue, final Object oldValue) {
        // asyncExec returns at once, so the renaming runs on the UI thread after the notification.
        Display.getDefault().asyncExec(new Runnable() {

            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        return true;
                    }

                    @Override
                    public void execute() {
                        Entity entity = (Entity) obj;

                        if (elementExAdapter != null) {
                            XSDConcreteComponent xsdElement = entity.getXsdElement();
                            // An entity without an XSD component has no schema to pass, so the
                            // element adapter is not called for it, though the map info rename
                            // below still runs.
                            if (xsdElement != null) {
                                elementExAdapter.renameEntityName(xsdElement.getSchema(), (String) oldValue, (String) newValue);
                            }
                        }

                        if (mapinfoExAdapter != null) {
                            // Unlike the element rename, this call needs no schema, only the two
                            // names.
                            mapinfoExAdapter.renameEntityMapinfo((String) oldValue, (String) newValue);
                        }

                    }

                    // Redo is empty, so redoing this command changes nothing.
                    @Override
                    public void redo() {
                    }

                });
            }
        });
    }

}
