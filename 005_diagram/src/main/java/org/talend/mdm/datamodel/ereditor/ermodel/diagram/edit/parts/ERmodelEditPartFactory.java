package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * @generated
 */
public class ERmodelEditPartFactory implements EditPartFactory {

    /** @generated */
    public EditPart createEditPart(EditPart context, Object model) {
        if (model instanceof View) {
            View view = (View) model;
            switch (ERmodelVisualIDRegistry.getVisualID(view)) {
            case ModelContainerEditPart.VISUAL_ID:
                return new ModelContainerEditPart(view);
            case EntityContainerEditPart.VISUAL_ID:
                return new EntityContainerEditPart(view);
            case EntityContainerEntityContainerCompartmentEditPart.VISUAL_ID:
                return new EntityContainerEntityContainerCompartmentEditPart(view);
            case TypeContainerEditPart.VISUAL_ID:
                return new TypeContainerEditPart(view);
            case TypeContainerTypeContainerCompartmentEditPart.VISUAL_ID:
                return new TypeContainerTypeContainerCompartmentEditPart(view);
            case Entity2EditPart.VISUAL_ID:
                return new Entity2EditPart(view);
            case EntityName2EditPart.VISUAL_ID:
                return new EntityName2EditPart(view);
            case EntityElementListCompartmentEditPart.VISUAL_ID:
                return new EntityElementListCompartmentEditPart(view);
            case ElementEditPart.VISUAL_ID:
                return new ElementEditPart(view);
            case ElementNameEditPart.VISUAL_ID:
                return new ElementNameEditPart(view);
            case ComplexType2EditPart.VISUAL_ID:
                return new ComplexType2EditPart(view);
            case ComplexTypeName2EditPart.VISUAL_ID:
                return new ComplexTypeName2EditPart(view);
            case TypeEditPart.VISUAL_ID:
                return new TypeEditPart(view);
            case TypeNameEditPart.VISUAL_ID:
                return new TypeNameEditPart(view);
            case ComplexTypeEditPart.VISUAL_ID:
                return new ComplexTypeEditPart(view);
            case ComplexTypeNameEditPart.VISUAL_ID:
                return new ComplexTypeNameEditPart(view);
            case ComplexTypeTypeElementListCompartmentEditPart.VISUAL_ID:
                return new ComplexTypeTypeElementListCompartmentEditPart(view);
            case TypeElementEditPart.VISUAL_ID:
                return new TypeElementEditPart(view);
            case TypeElementNameEditPart.VISUAL_ID:
                return new TypeElementNameEditPart(view);
            case Type2EditPart.VISUAL_ID:
                return new Type2EditPart(view);
            case TypeName2EditPart.VISUAL_ID:
                return new TypeName2EditPart(view);
            case SimpleType2EditPart.VISUAL_ID:
                return new SimpleType2EditPart(view);
            case SimpleTypeName2EditPart.VISUAL_ID:
                return new SimpleTypeName2EditPart(view);
            case IFKReferEntityModelRefFKEntityEditPart.VISUAL_ID:
                return new IFKReferEntityModelRefFKEntityEditPart(view);
            case TypeSuperTypeEditPart.VISUAL_ID:
                return new TypeSuperTypeEditPart(view);
            }
        }
        return createUnrecognizedEditPart(context, model);
    }

    /** @generated */
    private EditPart createUnrecognizedEditPart(EditPart context, Object model) {
        // Handle creation of unrecognized child node EditParts here
        return null;
    }
}
