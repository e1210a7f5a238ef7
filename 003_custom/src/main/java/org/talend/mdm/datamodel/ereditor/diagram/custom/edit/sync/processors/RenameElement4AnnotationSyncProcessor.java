/*
 * When an element's name is set, rewrites the schema entries that still point at its old path.
 * sync queues the work on the SWT display thread and runs it as an EMF command. The command
 * rebuilds the old path from the element's current path and the old name. It then updates the
 * foreign key info annotations of referring type elements, validation rules through one external
 * adapter and match rule map info through another. If either adapter is absent, its update is
 * skipped.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import com.amalto.workbench.actions.IMatchRuleMapInfoOperationExAdapter;
import com.amalto.workbench.actions.IXSDElementOperationExAdapter;
import com.amalto.workbench.exadapter.ExAdapterManager;

import java.util.Collections;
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
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class RenameElement4AnnotationSyncProcessor extends AbstractSyncProcessor {
    /**
     * Looked up once in the constructor by this class's name, and stays null if the lookup finds
     * none, which turns validation rule renaming off.
     */
    private IXSDElementOperationExAdapter elementExAdapter = null;

    private IMatchRuleMapInfoOperationExAdapter mapinfoExAdapter = null;

    public RenameElement4AnnotationSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
        elementExAdapter = (IXSDElementOperationExAdapter) ExAdapterManager.getAdapter(getClass().getName(),
                IXSDElementOperationExAdapter.class);
        mapinfoExAdapter = (IMatchRuleMapInfoOperationExAdapter) ExAdapterManager.getAdapter(getClass().getName(),
                IMatchRuleMapInfoOperationExAdapter.class);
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
        // Nothing is computed up front; sync works only from the notifying element and the old and
        // new values.
        return null;
    }

    @Override
    protected void sync(final List affectedModels, final Object obj, final Object feature, int eventType, final Object newValue,final Object oldValue) {
        final Element element = (Element) obj;
        // asyncExec returns before the update runs, so the changes land on the UI thread after the
        // current notification has finished.
        Display.getDefault().asyncExec(new Runnable() {
            
            public void run() {
                executeEMFCommand(new AbstractCommand(){
                    @Override
                    public boolean canExecute() {
                        return true;
                    }
                    @Override
                    public void execute() {
                        // A name set from or to null has no old path to rewrite, so the command
                        // does nothing.
                        if (oldValue == null || newValue == null) {
                            return;
                        }
                        String oldName = (String) oldValue;
                        // The path is read when the command runs, so it already ends with the new
                        // name.
                        String path = element.getPath();
                        // Example: the path Person/Address/Street after renaming Road to Street
                        // gives index 15, so oldPath is Person/Address/Road; lastIndexOf takes the
                        // final occurrence of the name.
                        int index = path.lastIndexOf(element.getName());
                        
                        // path of the element as it was before the rename
                        String oldPath = path.substring(0,index)+oldName;
                        updateFKInfos(element,oldPath);
                        updateValidationRule(element,oldPath);
                        updateMatchRule(element, oldPath);
                    }


                    @Override
                    public void redo() {
                    }
                    
                });
            }
        });
    }

    private void updateValidationRule(Element element,String oldPath) {
        if (elementExAdapter != null) {
           XSDConcreteComponent xsdElement = element.getXsdElement();
           if (xsdElement != null){
               // The schema-wide rename gets a one-element set of old paths and only the new name,
               // not the new path.
               elementExAdapter.renameElement(xsdElement.getSchema(),
                      Collections.singleton(oldPath), element.getName());
           }
        }
    }

    private void updateMatchRule(Element element,String oldPath) {
        if (mapinfoExAdapter != null) {
            mapinfoExAdapter.renameElementMapinfo(Collections.singleton(oldPath), element.getName());
        }
    }
    
    /**
     * Only type elements that refer to the element's entity are checked; a foreign key info value
     * that is the old path, or a path below it, starts with the new path instead.
     */
    private void updateFKInfos(Element element,String oldPath){
        String path = element.getPath();
        EList<IFKReferEntityModel> refFKModels = element.getEntity().getRefFKModels();
        if (refFKModels != null){
            for (IFKReferEntityModel model : refFKModels){
                if (model instanceof TypeElement){
                    XSDConcreteComponent xsdElement = ((AbstractModel)model).getXsdElement();
                    XSDAnnotation xsdAnnotation = AnnotationHelper.getAnnotation(xsdElement);
                    // Only app infos named X_ForeignKeyInfo are considered, and other annotations
                    // of the type element stay as they are.
                    List<Annotation> appInfos = AnnotationHelper.getAppInfos(xsdAnnotation, "X_ForeignKeyInfo");
                    for (Annotation annotation : appInfos){
                        String value = annotation.getValue();
                        // Example: with oldPath Person/Address/Road, the value
                        // Person/Address/Road/Code becomes Person/Address/Street/Code, while
                        // Person/Address/RoadName is left alone because the old path must be
                        // followed by a slash.
                        if (value != null && (value.equals(oldPath) || value.startsWith(oldPath + "/"))){
                            value = path + value.substring(oldPath.length());
                            annotation.setValue(value);
                            AnnotationHelper.updateAppInfo(xsdAnnotation, annotation);
                        }
                    }
                }
            }
            
        }
    }
}
