/*
 * Carries foreign key changes made on a type element over to the matching elements in every model
 * that refers to its container type or to one of its sub types. Only SET notifications on the
 * referenced foreign key entity or field are handled. getAffectedModel gathers, from each
 * referring container, the element that shares the type element's XSD component. When no model
 * refers, it returns the type element alone if its reference was cleared. sync writes the type
 * element's own foreign key first, copies both references onto each listed model, and removes the
 * key when the entity reference was cleared.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.IFKReferEntityModel;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class ForeignKeyTypeElementSyncProcessor extends AbstractForeignKeyElementSyncProcessor {

    public ForeignKeyTypeElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.TYPE_ELEMENT;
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

    /**
     * Returns the matching elements when the container type or any of its sub types has referring models; otherwise
     * returns the type element only if its reference was cleared, else null.
     */
    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        TypeElement typeElement = (TypeElement)obj;
        ComplexType containerType = typeElement.getContainer();
        EList<AbstractModel> refModels = containerType.getRefModels();
        // models referring to the container type or to any of its sub types
        List<AbstractModel> affectModels = new ArrayList<AbstractModel>();
        List<Type> allSubTypes = containerType.getAllSubTypes();
        for (Type subType : allSubTypes){
            // No duplicates are removed, so a container referring to both a type and its sub type
            // yields its element twice and is updated twice.
            affectModels.addAll(subType.getRefModels());
        }
        affectModels.addAll(refModels);
        // Models referring to the container type or to any of its sub types decide this branch.
        if (!affectModels.isEmpty()){
            List models = new ArrayList();
            for (AbstractModel model : affectModels){
                if (model instanceof ElementContainer){
                    ElementContainer container = (ElementContainer)model;
                    // Elements are matched through the shared XSD component, so a referring
                    // container without that component adds nothing.
                    Element element = container.getElement(typeElement.getXsdElement());
                    if (element != null){
                        models.add(element);
                    }
                }
            }
            // This list may be empty when no referring container holds a match, unlike the null
            // returned further down.
            return models;
        }
        if (oldValue != null && newValue == null){
            // Example: no model refers to the type and the entity reference went from E to null,
            // so the type element itself is returned and sync removes its key.
            return Collections.singletonList(typeElement);
        }
        return null;
    }

    @Override
    protected void sync(List affectedModels, Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        // another target field of the foreign key is written as well
        boolean field = feature == ERmodelPackage.Literals.IFK_REFER_ENTITY_MODEL__REF_FK_ELEMENT;
        if (newValue != null || field) {
            // Writing happens before the copy loop, whether or not any model is affected.
            writeForeignkey((TypeElement) obj);
        }
        if (affectedModels != null){
            TypeElement typeElement = (TypeElement)obj;
            
            for (Object model : affectedModels){
                // The list holds either matching Elements or the type element itself; in the
                // second case the copy sets its references to the values they already have.
                IFKReferEntityModel element = (IFKReferEntityModel)model;
                element.setRefFKEntity(typeElement.getRefFKEntity());
                element.setRefFKElement(typeElement.getRefFKElement());
            }
            // Removal runs only when the list is non-null, which covers the cleared case traced
            // above.
            if (newValue == null && oldValue != null && !field){
                removeForeignkey(typeElement);
            }
        }
    }

}
