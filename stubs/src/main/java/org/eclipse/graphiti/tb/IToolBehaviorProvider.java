// Stand-in for Graphiti (not served): what the editor's tools offer: the palette entries and guides.
package org.eclipse.graphiti.tb;

import java.util.List;

import org.eclipse.graphiti.features.ICreateFeature;

public interface IToolBehaviorProvider {

    List<ICreateFeature> getPalette();

    boolean isShowGuides();
}
