package org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers;

import org.eclipse.gmf.tooling.runtime.providers.DefaultEditPartProvider;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ERmodelEditPartFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ModelContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * @generated
 */
public class ERmodelEditPartProvider extends DefaultEditPartProvider {

    /** @generated */
    public ERmodelEditPartProvider() {
        super(new ERmodelEditPartFactory(), ERmodelVisualIDRegistry.TYPED_INSTANCE, ModelContainerEditPart.MODEL_ID);
    }
}
