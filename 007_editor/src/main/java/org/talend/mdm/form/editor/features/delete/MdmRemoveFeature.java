/*
 * Stops Graphiti's remove action for every element, because canRemove returns false. If a remove
 * still completes, postRemove lays out the whole diagram again.
 */
package org.talend.mdm.form.editor.features.delete;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;

public class MdmRemoveFeature extends DefaultRemoveFeature {

    public MdmRemoveFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canRemove(IRemoveContext context) {
        return false;
    }

    @Override
    public void postRemove(IRemoveContext context) {
        super.postRemove(context);
        layoutPictogramElement(getDiagram());
    }
}
