// Stand-in for Graphiti (not served): edits a value in place.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IDirectEditingContext;

public interface IDirectEditingFeature extends IFeature {

    int TYPE_TEXT = 1;

    int getEditingType();

    boolean canDirectEdit(IDirectEditingContext context);

    String getInitialValue(IDirectEditingContext context);

    String checkValueValid(String value, IDirectEditingContext context);

    void setValue(String value, IDirectEditingContext context);
}
