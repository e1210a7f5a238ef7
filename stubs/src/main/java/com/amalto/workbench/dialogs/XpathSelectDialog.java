// Stand-in for the studio's XPath picker: the element paths of a data model, one or several chosen.
package com.amalto.workbench.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;

import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;

/**
 * Several chosen paths come back joined by "&".
 */
public class XpathSelectDialog extends Dialog {

    private final String title;

    private final IAllDataModelHolder dataModelHolder;

    private final boolean multi;

    private String dataModelName;

    private String conceptName;

    private org.eclipse.swt.widgets.List pathList;

    private String xpath = ""; //$NON-NLS-1$

    public XpathSelectDialog(Shell parentShell, String title, IAllDataModelHolder dataModelHolder, boolean multi,
            String dataModelName) {
        super(parentShell);
        this.title = title;
        this.dataModelHolder = dataModelHolder;
        this.multi = multi;
        this.dataModelName = dataModelName;
    }

    protected void setDataModelName(String dataModelName) {
        this.dataModelName = dataModelName;
    }

    public void setConceptName(String conceptName) {
        this.conceptName = conceptName;
    }

    public String getXpath() {
        return xpath;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().setText(title);
        Composite area = (Composite) super.createDialogArea(parent);
        pathList = new org.eclipse.swt.widgets.List(area, SWT.BORDER | SWT.V_SCROLL | (multi ? SWT.MULTI : SWT.SINGLE));
        pathList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        for (String path : getXPaths()) {
            pathList.add(path);
        }
        return area;
    }

    /**
     * Every element path of the data model, or of the one entity named as concept.
     */
    protected List<String> getXPaths() {
        List<String> paths = new ArrayList<String>();
        XSDSchema schema = dataModelHolder == null || dataModelName == null ? null : dataModelHolder.getDataModel(dataModelName);
        if (schema == null) {
            return paths;
        }
        for (XSDElementDeclaration entity : schema.getElementDeclarations()) {
            if (conceptName == null || conceptName.equals(entity.getName()) || conceptName.equals(dataModelName)) {
                addPaths(entity, entity.getName(), paths);
            }
        }
        return paths;
    }

    private void addPaths(XSDElementDeclaration element, String path, List<String> paths) {
        paths.add(path);
        if (paths.size() > 10000) {
            return;
        }
        XSDTypeDefinition type = element.getResolvedElementDeclaration().getTypeDefinition();
        if (type instanceof XSDComplexTypeDefinition && ((XSDComplexTypeDefinition) type).getContent() instanceof XSDParticle) {
            addPaths((XSDParticle) ((XSDComplexTypeDefinition) type).getContent(), path, paths);
        }
    }

    private void addPaths(XSDParticle particle, String path, List<String> paths) {
        if (particle.getTerm() instanceof XSDModelGroup) {
            for (XSDParticle child : ((XSDModelGroup) particle.getTerm()).getContents()) {
                addPaths(child, path, paths);
            }
        } else if (particle.getTerm() instanceof XSDElementDeclaration) {
            XSDElementDeclaration child = (XSDElementDeclaration) particle.getTerm();
            addPaths(child, path + "/" + child.getName(), paths); //$NON-NLS-1$
        }
    }

    @Override
    protected void okPressed() {
        xpath = String.join("&", pathList.getSelection()); //$NON-NLS-1$
        super.okPressed();
    }
}
