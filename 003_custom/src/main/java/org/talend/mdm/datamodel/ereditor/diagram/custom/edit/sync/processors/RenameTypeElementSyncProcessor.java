/*
 * Keeps diagram elements in step when a type element's name or type is set. getListenClass,
 * apply2Event and apply2Feature limit the processor to SET notifications on those two features of
 * a type element. getAffectedModel gathers the references held by the element's container type and
 * all its subtypes, and picks out the matching element in each container. sync then refreshes each
 * matching element.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class RenameTypeElementSyncProcessor extends AbstractSyncProcessor {

  public RenameTypeElementSyncProcessor(NotificationDispatcher dispatch) {
    super(dispatch);
  }

  public Object getListenClass() {
    return ERmodelPackage.Literals.TYPE_ELEMENT;
  }

  public boolean apply2Event(int eventType) {
    // Other event kinds, such as add or remove, are ignored.
    if (eventType == Notification.SET) {
      return true;
    } else {
      return false;
    }
  }

  public boolean apply2Feature(Object feature) {
    // Only the name feature and the type feature pass; any other feature returns false.
    if (feature != ERmodelPackage.Literals.ABSTRACT_MODEL__NAME && feature != ERmodelPackage.Literals.TYPE_ELEMENT__TYPE) {
      return false;
    }
    return true;
  }

  protected List getAffectedModel(Object source, Object feature, int eventType, Object newValue, Object oldValue) {
    // The source is cast unchecked, so it must be a TypeElement with a container.
    TypeElement e = (TypeElement) source;
    ComplexType type = e.getContainer();
    EList<AbstractModel> tmpList = type.getRefModels();
    List<AbstractModel> refModels = new ArrayList<AbstractModel>();
    EList<Type> subTypes = type.getAllSubTypes();
    for (Iterator<Type> i = subTypes.iterator(); i.hasNext();) {
      Type t = i.next();
      refModels.addAll(t.getRefModels());
    }
    // The container's own references are appended after the subtypes' references, and duplicates
    // are kept. A model referenced twice therefore yields its element twice.
    refModels.addAll(tmpList);
    // When neither the container type nor its subtypes have references, this returns null, and
    // sync then does nothing.
    if (!refModels.isEmpty()) {
      List models = new ArrayList();
      for (Iterator<AbstractModel> i = refModels.iterator(); i.hasNext();) {
        AbstractModel m = i.next();
        // References that are not element containers cannot hold a matching element, so they are
        // skipped.
        if (!(m instanceof ElementContainer)) {
          continue;
        }
        ElementContainer ec = (ElementContainer) m;
        // The match is made through the source's XSD element.
        Element tempEle = ec.getElement(e.getXsdElement());
        if (tempEle != null) {
          models.add(tempEle);
        }
      }
      return models;
    } else {
      return null;
    }
  }

  protected void sync(List affectedModels, Object source, Object feature, int eventType, Object newValue, Object oldValue) {
    if (affectedModels != null) {
      Iterator childIte = affectedModels.iterator();
      while (childIte.hasNext()) {
        Object refModel = childIte.next();
        if (refModel instanceof Element) {
          Element childAbstractEle = (Element) refModel;
          refreshElement(childAbstractEle);
          // Child elements are refreshed only on a type change; a rename refreshes just the
          // element itself.
          if (feature == ERmodelPackage.Literals.TYPE_ELEMENT__TYPE) {
            refreshChildElementOfElement(childAbstractEle);
          }
        }
      }
    }
  }

}
