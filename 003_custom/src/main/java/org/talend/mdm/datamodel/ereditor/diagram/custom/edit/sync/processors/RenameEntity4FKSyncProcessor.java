/*
 * Reacts to SET notifications on an entity's name. On each one it collects the distinct XSD
 * components of the models whose foreign keys refer to that entity, then later rewrites each
 * component's X_ForeignKey appinfo on the UI thread so that it starts with the new name. The
 * inherited dispatcher machinery chooses this processor through getListenClass, apply2Event and
 * apply2Feature, calls getAffectedModel with the notification's details, and passes the resulting
 * list to sync.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.widgets.Display;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;

/**
 * When an entity is renamed, the X_ForeignKey appinfo of every field whose foreign key points at it names the new
 * entity ("Entity/Field" keeps its field part).
 */
public class RenameEntity4FKSyncProcessor extends AbstractSyncProcessor {

    /**
     * Key of the appinfo that names a field's foreign-key target.
     */
    private static final String FOREIGN_KEY = "X_ForeignKey"; //$NON-NLS-1$

    public RenameEntity4FKSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.ENTITY;
    }

    @Override
    public boolean apply2Event(int eventType) {
        return eventType == Notification.SET;
    }

    @Override
    public boolean apply2Feature(Object feature) {
        // Only a change to the name counts; any other SET on an entity is ignored.
        return feature == ERmodelPackage.Literals.ABSTRACT_MODEL__NAME;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        List xsdElements = new ArrayList();
        // Models without an XSD component are skipped, and a component shared by several models is
        // added only once, so each appinfo is rewritten only once.
        for (IFKReferEntityModel model : ((Entity) obj).getRefFKModels()) {
            XSDConcreteComponent xsdElement = ((AbstractModel) model).getXsdElement();
            if (xsdElement != null && !xsdElements.contains(xsdElement)) {
                xsdElements.add(xsdElement);
            }
        }
        return xsdElements;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void sync(final List affectedModels, Object obj, Object feature, int eventType, final Object newValue,
            Object oldValue) {
        // A rename that no foreign key refers to returns here, so nothing is scheduled.
        if (affectedModels == null || affectedModels.isEmpty()) {
            return;
        }
        // asyncExec runs the rewrite after the current notification has been handled, as its own
        // EMF command through executeEMFCommand; the list and newValue are final so the runnable
        // can capture them.
        Display.getDefault().asyncExec(new Runnable() {

            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        // The command has no precondition of its own.
                        return true;
                    }

                    @Override
                    public void execute() {
                        for (Object xsdObj : affectedModels) {
                            XSDAnnotation xsdAnnotation = AnnotationHelper.getAnnotation((XSDConcreteComponent) xsdObj);
                            Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnnotation, FOREIGN_KEY);
                            // A field without the appinfo, or with an appinfo that has no value,
                            // is left as it is.
                            if (appInfo != null && appInfo.getValue() != null) {
                                String value = appInfo.getValue();
                                int sep = value.indexOf('/');
                                // Only the part before the first slash is replaced. For example,
                                // with "Customer/Id" and the new name "Client", sep is 8 and the
                                // result is "Client/Id"; a value with no slash, such as
                                // "Customer", becomes just "Client".
                                appInfo.setValue(newValue + (sep < 0 ? "" : value.substring(sep))); //$NON-NLS-1$
                                // Writes the changed appinfo back into the field's XSD annotation.
                                AnnotationHelper.updateAppInfo(xsdAnnotation, appInfo);
                            }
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
