// Stand-in for GMF runtime's DiagramRootEditPart: GEF's zoomable free-form root, knowing the diagram's preferences.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;

public class DiagramRootEditPart extends ScalableFreeformRootEditPart {

    private PreferencesHint preferencesHint = PreferencesHint.USE_DEFAULTS;

    public PreferencesHint getPreferencesHint() {
        return preferencesHint;
    }

    public void setPreferencesHint(PreferencesHint preferencesHint) {
        this.preferencesHint = preferencesHint;
    }
}
