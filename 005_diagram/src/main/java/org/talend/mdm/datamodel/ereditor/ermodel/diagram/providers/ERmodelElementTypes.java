package org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The element types of the diagram, declared in plugin.xml.
 *
 * @generated
 */
public class ERmodelElementTypes {

    /** @generated */
    private ERmodelElementTypes() {
    }

    /** @generated */
    public static final IElementType ModelContainer_1000 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.ModelContainer_1000"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType TypeContainer_2002 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.TypeContainer_2002"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType EntityContainer_2006 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.EntityContainer_2006"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType SimpleType_3002 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.SimpleType_3002"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType ComplexType_3003 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.ComplexType_3003"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType Entity_3004 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.Entity_3004"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType Element_3005 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.Element_3005"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType Type_3007 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.Type_3007"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType Type_3008 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.Type_3008"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType ComplexType_3009 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.ComplexType_3009"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType TypeElement_3010 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.TypeElement_3010"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType TypeSuperType_4002 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.TypeSuperType_4002"); //$NON-NLS-1$

    /** @generated */
    public static final IElementType IFKReferEntityModelRefFKEntity_4005 = getElementType("org.talend.mdm.datamodel.ereditor.diagram.IFKReferEntityModelRefFKEntity_4005"); //$NON-NLS-1$

    /** @generated */
    private static IElementType getElementType(String id) {
        return ElementTypeRegistry.getInstance().getType(id);
    }

    /**
     * The image of an element type; the model has no edit plug-in with icons, so there is none.
     *
     * @generated NOT
     */
    public static ImageDescriptor getImageDescriptor(IAdaptable hint) {
        return null;
    }

    /** @generated */
    public static IElementType getElementType(int visualID) {
        switch (visualID) {
        case 1000:
            return ModelContainer_1000;
        case 2002:
            return TypeContainer_2002;
        case 2006:
            return EntityContainer_2006;
        case 3002:
            return SimpleType_3002;
        case 3003:
            return ComplexType_3003;
        case 3004:
            return Entity_3004;
        case 3005:
            return Element_3005;
        case 3007:
            return Type_3007;
        case 3008:
            return Type_3008;
        case 3009:
            return ComplexType_3009;
        case 3010:
            return TypeElement_3010;
        case 4002:
            return TypeSuperType_4002;
        case 4005:
            return IFKReferEntityModelRefFKEntity_4005;
        }
        return null;
    }
}
