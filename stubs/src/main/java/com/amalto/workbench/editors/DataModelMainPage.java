// Stand-in for the studio's data model editor page: a server object page over the edited schema and its tree content provider.
package com.amalto.workbench.editors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.ui.forms.editor.FormEditor;

public abstract class DataModelMainPage extends AMainPageV2 {

    private XSDSchema xsdSchema;

    private final ITreeContentProvider schemaContentProvider = new SchemaContentProvider();

    public DataModelMainPage(FormEditor editor) {
        super(editor, DataModelMainPage.class.getName(), "Data Model"); //$NON-NLS-1$
    }

    /** The data model the page edits: the server object of the editor's tree object. */
    public com.amalto.workbench.webservices.WSDataModel getDataModel() {
        return (com.amalto.workbench.webservices.WSDataModel) getXObject().getWsObject();
    }

    public XSDSchema getXSDSchema() {
        return xsdSchema;
    }

    public void setXSDSchema(XSDSchema xsdSchema) {
        this.xsdSchema = xsdSchema;
    }

    /**
     * Entities at the top; below an element, the elements of its complex type.
     */
    public ITreeContentProvider getSchemaContentProvider() {
        return schemaContentProvider;
    }

    private static class SchemaContentProvider implements ITreeContentProvider {

        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof XSDSchema) {
                return ((XSDSchema) inputElement).getElementDeclarations().toArray();
            }
            return getChildren(inputElement);
        }

        public Object[] getChildren(Object parentElement) {
            List<XSDElementDeclaration> children = new ArrayList<XSDElementDeclaration>();
            if (parentElement instanceof XSDElementDeclaration) {
                XSDTypeDefinition type = ((XSDElementDeclaration) parentElement).getResolvedElementDeclaration()
                        .getTypeDefinition();
                if (type instanceof XSDComplexTypeDefinition
                        && ((XSDComplexTypeDefinition) type).getContent() instanceof XSDParticle) {
                    addElements((XSDParticle) ((XSDComplexTypeDefinition) type).getContent(), children);
                }
            }
            return children.toArray();
        }

        private void addElements(XSDParticle particle, List<XSDElementDeclaration> children) {
            if (particle.getTerm() instanceof XSDModelGroup) {
                for (XSDParticle child : ((XSDModelGroup) particle.getTerm()).getContents()) {
                    addElements(child, children);
                }
            } else if (particle.getTerm() instanceof XSDElementDeclaration) {
                children.add((XSDElementDeclaration) particle.getTerm());
            }
        }

        public Object getParent(Object element) {
            return null;
        }

        public boolean hasChildren(Object element) {
            return getChildren(element).length > 0;
        }
    }
}
