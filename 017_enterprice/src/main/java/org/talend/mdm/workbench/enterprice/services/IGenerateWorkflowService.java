/*
 * Declares a service that receives a selected XSD element declaration and a workbench part through
 * setters, with doRun as its action.
 */
package org.talend.mdm.workbench.enterprice.services;

import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.xsd.XSDElementDeclaration;
import org.talend.core.IService;

public interface IGenerateWorkflowService extends IService {

    public void setSelectedXSDElementDeclaration(XSDElementDeclaration selectedXSDElementDeclaration);

    public void setWorkbenchPart(IWorkbenchPart part);

    public void doRun();
}
