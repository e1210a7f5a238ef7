package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.junit.Test;

public class ScratchTest {
    @Test
    public void t() throws Exception {
        org.eclipse.gmf.runtime.notation.Diagram d = org.eclipse.gmf.runtime.notation.NotationFactory.eINSTANCE.createDiagram();
        d.setType("x");
        d.setElement(org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory.eINSTANCE.createModelContainer());
    }
}
