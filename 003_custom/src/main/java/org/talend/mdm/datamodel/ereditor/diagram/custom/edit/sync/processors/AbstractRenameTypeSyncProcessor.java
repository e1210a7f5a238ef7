/*
 * Reacts to a type's name being set by refreshing every model that refers to that type. The
 * filters accept only SET notifications on the name feature. getAffectedModel returns the type's
 * ref models. sync queues a diagram refresh for each element, entity or type element among them,
 * then has its XSD component update its DOM element.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public abstract class AbstractRenameTypeSyncProcessor extends AbstractSyncProcessor {

    public AbstractRenameTypeSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean apply2Event(int eventType) {
        // Only single-value SET changes are accepted; other event types are ignored.
        if (eventType == Notification.SET) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean apply2Feature(Object feature) {
        if (feature == ERmodelPackage.Literals.ABSTRACT_MODEL__NAME) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        Type type = (Type) obj;
        // The result goes unchanged to sync as its affected-model list.
        EList subTypes = type.getRefModels();
        return subTypes;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected void sync(List affectedModels, Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        if (affectedModels != null) {
            for (Object model : affectedModels) {
                // Elements, entities and type elements each have their own refresh. Any other
                // model skips the refresh but still reaches the XSD update below.
                if (model instanceof Element) {
                    refreshElement((Element) model);
                } else if (model instanceof Entity) {
                    refreshEntity((Entity) model);
                } else if (model instanceof TypeElement) {
                    refreshTypeElement((TypeElement) model);
                }
                // This cast needs every ref model to be an AbstractModel. The refresh calls above
                // only queue work with asyncExec, so this XSD update runs before them.
                XSDConcreteComponent xsdElement = ((AbstractModel) model).getXsdElement();
                if (xsdElement != null) {
                    xsdElement.updateElement();
                }
            }
        }
    }

}
