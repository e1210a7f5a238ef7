/*
 * When an element's name is set, points the X_ForeignKey annotations of models that use it as
 * their foreign key field at its new path. getAffectedModel collects the XSD components of those
 * models. sync later rewrites each component's annotation inside an EMF command queued on the SWT
 * display thread.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.widgets.Display;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDConcreteComponent;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.AnnotationHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Annotation;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;

public class RenameElement4FKSyncProcessor extends AbstractSyncProcessor {

    public RenameElement4FKSyncProcessor(NotificationDispatcher dispatcher) {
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
        if (feature == ERmodelPackage.Literals.ABSTRACT_MODEL__NAME) {
            return true;
        }
        return false;
    }

    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        Element element = (Element) obj;
        Entity entity = element.getEntity();
        // xsd components of the models whose foreign key points to the renamed element
        List xsdElements = new ArrayList();
        // These models hold a foreign key to the element's entity, and only those whose field
        // reference is this very element are kept.
        EList<IFKReferEntityModel> refFKModels = entity.getRefFKModels();
        if (refFKModels != null) {
            for (IFKReferEntityModel model : refFKModels) {
                Element refFKElement = model.getRefFKElement();
                if (refFKElement != null && refFKElement.equals(element)) {
                    XSDConcreteComponent xsdElement = ((AbstractModel) model).getXsdElement();
                    // A component is listed once even if several models share it, and models
                    // without one are skipped.
                    if (xsdElement != null && !xsdElements.contains(xsdElement)) {
                        xsdElements.add(xsdElement);
                    }
                }
            }
            // The list comes back empty rather than null when nothing refers, so sync's loop
            // simply runs zero times.
            return xsdElements;
        }
        return xsdElements;
    }

    @Override
    protected void sync(final List affectedModels, final Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        final Element element = (Element) obj;
        // The new path is taken now, at notification time, before the queued command runs.
        final String newXPath = element.getPath();
        // asyncExec returns at once, and the annotations change later on the UI thread.
        Display.getDefault().asyncExec(new Runnable() {

            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        return true;
                    }

                    @Override
                    public void execute() {
                        for (Object xsdObj : affectedModels) {
                            XSDConcreteComponent xsdElement = (XSDConcreteComponent) xsdObj;
                            XSDAnnotation xsdAnnotation = AnnotationHelper.getAnnotation(xsdElement);
                            // Components without an annotation are skipped.
                            if (xsdAnnotation != null) {
                                Annotation appInfo = AnnotationHelper.getAppInfo(xsdAnnotation, "X_ForeignKey");
                                // The whole annotation value is replaced by the new path, for
                                // example Person/Address/Street in place of Person/Address/Road.
                                appInfo.setValue(newXPath);
                                AnnotationHelper.updateAppInfo(xsdAnnotation, appInfo);
                            }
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
