// Stand-in for Graphiti (not served): finds and deletes pictogram elements.
package org.eclipse.graphiti.services;

import java.util.Collection;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IPeService extends IPeCreateService {

    Collection<PictogramElement> getAllContainedPictogramElements(PictogramElement pe);

    void deletePictogramElement(PictogramElement pe);
}
