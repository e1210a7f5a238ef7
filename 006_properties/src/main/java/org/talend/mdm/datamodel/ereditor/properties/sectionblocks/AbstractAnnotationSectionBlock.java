package org.talend.mdm.datamodel.ereditor.properties.sectionblocks;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * A block that edits the appinfos of the selected object's XSD annotation.
 */
public abstract class AbstractAnnotationSectionBlock extends AbstractSectionBlock {

    protected XSDAnnotation xsdAnnotation;

    @Override
    public void setEObject(EObject eObject) {
        super.setEObject(eObject);
        xsdAnnotation = transform2XSDAnnotation(eObject);
        updateAnnotation(xsdAnnotation);
    }

    protected abstract void updateAnnotation(XSDAnnotation xsdAnnotation);

    /**
     * The annotation of the object's element declaration or type; one is added when it has none yet.
     */
    protected XSDAnnotation transform2XSDAnnotation(EObject eObject) {
        XSDConcreteComponent xsd = transformValueToXSD(eObject);
        XSDAnnotation annotation = null;
        if (xsd instanceof XSDElementDeclaration) {
            annotation = ((XSDElementDeclaration) xsd).getAnnotation();
            if (annotation == null) {
                annotation = XSDFactory.eINSTANCE.createXSDAnnotation();
                ((XSDElementDeclaration) xsd).setAnnotation(annotation);
            }
        } else if (xsd instanceof XSDTypeDefinition) {
            annotation = ((XSDTypeDefinition) xsd).getAnnotation();
            if (annotation == null) {
                annotation = XSDFactory.eINSTANCE.createXSDAnnotation();
                ((XSDTypeDefinition) xsd).setAnnotation(annotation);
            }
        }
        return annotation;
    }

    /**
     * Marks the resources of the edited object and of its schema as changed.
     */
    protected void markDirty() {
        EObject eObject = getEObject();
        if (eObject != null && eObject.eResource() != null) {
            eObject.eResource().setModified(true);
        }
        if (xsdAnnotation != null && ((XSDComponent) xsdAnnotation).eResource() != null) {
            xsdAnnotation.eResource().setModified(true);
        }
    }
}
