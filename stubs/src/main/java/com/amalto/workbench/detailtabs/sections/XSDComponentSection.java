// Stand-in for the studio data-model editor's property section on the selected schema component.
package com.amalto.workbench.detailtabs.sections;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.xsd.XSDComponent;

public abstract class XSDComponentSection extends BasePropertySection {

    protected XSDComponent curXSDComponent;

    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        super.setInput(part, selection);
        Object selected = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
        if (selected instanceof IAdaptable && !(selected instanceof XSDComponent)) {
            selected = ((IAdaptable) selected).getAdapter(XSDComponent.class);
        }
        if (selected instanceof XSDComponent) {
            initUIContents((XSDComponent) selected);
        }
    }

    protected void initUIContents(XSDComponent editedObj) {
        curXSDComponent = editedObj;
    }

    public XSDComponent getEditedObj() {
        return curXSDComponent;
    }

    @Override
    protected boolean isEditable() {
        return curXSDComponent != null;
    }
}
