// Stand-in for Graphiti (not served): links pictogram elements and business objects.
package org.eclipse.graphiti.services;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface ILinkService {

    void setLinkForPictogramElement(PictogramElement pe, Object... businessObjects);

    EObject getBusinessObjectForLinkedPictogramElement(PictogramElement pe);

    List<PictogramElement> getPictogramElements(Diagram diagram, EObject businessObject);
}
