package org.talend.mdm.form.editor.features;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.tb.DefaultToolBehaviorProvider;

/**
 * Tool behavior of the custom form: columns and fields are placed by the layout features, so the editor shows no
 * snap guides.
 */
public class CustomLayoutToolBehaviorProvider extends DefaultToolBehaviorProvider {

    public CustomLayoutToolBehaviorProvider(IDiagramTypeProvider diagramTypeProvider) {
        super(diagramTypeProvider);
    }

    @Override
    public boolean isShowGuides() {
        return false;
    }
}
