package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import java.util.Collections;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gmf.tooling.runtime.part.DefaultLinkToolEntry;
import org.eclipse.gmf.tooling.runtime.part.DefaultNodeToolEntry;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class ERmodelPaletteFactory {

    /**
     * @generated
     */
    public void fillPalette(PaletteRoot paletteRoot) {
        paletteRoot.add(createErmodel1Group());
    }

    /**
     * Creates "Ermodel1" palette tool group
     * @generated
     */
    private PaletteContainer createErmodel1Group() {
        PaletteGroup paletteContainer = new PaletteGroup(Messages.Ermodel1Group_title);
        paletteContainer.setId("createErmodel1Group"); //$NON-NLS-1$
        paletteContainer.add(createEntity1CreationTool());
        paletteContainer.add(createElement2CreationTool());
        paletteContainer.add(createForeignKey3CreationTool());
        paletteContainer.add(createSimpleType4CreationTool());
        paletteContainer.add(createComplexType5CreationTool());
        paletteContainer.add(createTypeElement6CreationTool());
        return paletteContainer;
    }

    /**
     * @generated
     */
    private ToolEntry createEntity1CreationTool() {
        ToolEntry entry = new DefaultNodeToolEntry(
        /* title */Messages.Entity1CreationTool_title,
        /* description */Messages.Entity1CreationTool_desc,
        /* types */Collections.singletonList(ERmodelElementTypes.Entity_3004));
        entry.setId("createEntity1CreationTool"); //$NON-NLS-1$
        entry.setSmallIcon(ERmodelElementTypes.getImageDescriptor(ERmodelElementTypes.Entity_3004));
        entry.setLargeIcon(entry.getSmallIcon());
        return entry;
    }

    /**
     * @generated
     */
    private ToolEntry createElement2CreationTool() {
        ToolEntry entry = new DefaultNodeToolEntry(
        /* title */Messages.Element2CreationTool_title,
        /* description */Messages.Element2CreationTool_desc,
        /* types */Collections.singletonList(ERmodelElementTypes.Element_3005));
        entry.setId("createElement2CreationTool"); //$NON-NLS-1$
        entry.setSmallIcon(ERmodelElementTypes.getImageDescriptor(ERmodelElementTypes.Element_3005));
        entry.setLargeIcon(entry.getSmallIcon());
        return entry;
    }

    /**
     * @generated NOT
     */
    protected ToolEntry createForeignKey3CreationTool() {
        ToolEntry entry = new DefaultLinkToolEntry(
        /* title */Messages.ForeignKey3CreationTool_title,
        /* description */Messages.ForeignKey3CreationTool_desc,
        /* types */Collections.singletonList(ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005));
        entry.setId("createForeignKey3CreationTool"); //$NON-NLS-1$
        entry.setSmallIcon(ERmodelDiagramEditorPlugin
                .findImageDescriptor("/org.talend.mdm.datamodel.ereditor.diagram.custom/icons/fk.png"));
        entry.setLargeIcon(entry.getSmallIcon());
        return entry;
    }

    /**
     * @generated
     */
    private ToolEntry createSimpleType4CreationTool() {
        ToolEntry entry = new DefaultNodeToolEntry(
        /* title */Messages.SimpleType4CreationTool_title,
        /* description */Messages.SimpleType4CreationTool_desc,
        /* types */Collections.singletonList(ERmodelElementTypes.SimpleType_3002));
        entry.setId("createSimpleType4CreationTool"); //$NON-NLS-1$
        entry.setSmallIcon(ERmodelElementTypes.getImageDescriptor(ERmodelElementTypes.SimpleType_3002));
        entry.setLargeIcon(entry.getSmallIcon());
        return entry;
    }

    /**
     * @generated
     */
    private ToolEntry createComplexType5CreationTool() {
        ToolEntry entry = new DefaultNodeToolEntry(
        /* title */Messages.ComplexType5CreationTool_title,
        /* description */Messages.ComplexType5CreationTool_desc,
        /* types */Collections.singletonList(ERmodelElementTypes.ComplexType_3009));
        entry.setId("createComplexType5CreationTool"); //$NON-NLS-1$
        entry.setSmallIcon(ERmodelElementTypes.getImageDescriptor(ERmodelElementTypes.ComplexType_3009));
        entry.setLargeIcon(entry.getSmallIcon());
        return entry;
    }

    /**
     * @generated
     */
    private ToolEntry createTypeElement6CreationTool() {
        ToolEntry entry = new DefaultNodeToolEntry(
        /* title */Messages.TypeElement6CreationTool_title,
        /* description */Messages.TypeElement6CreationTool_desc,
        /* types */Collections.singletonList(ERmodelElementTypes.TypeElement_3010));
        entry.setId("createTypeElement6CreationTool"); //$NON-NLS-1$
        entry.setSmallIcon(ERmodelElementTypes.getImageDescriptor(ERmodelElementTypes.TypeElement_3010));
        entry.setLargeIcon(entry.getSmallIcon());
        return entry;
    }

}
