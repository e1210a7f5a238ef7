// Stand-in for GMF tooling runtime's DefaultLinkToolEntry: a palette tool that creates links of element types.
package org.eclipse.gmf.tooling.runtime.part;

import java.util.List;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class DefaultLinkToolEntry extends ToolEntry {

    private final List<IElementType> elementTypes;

    public DefaultLinkToolEntry(String title, String description, List<IElementType> elementTypes) {
        super(title, description, null, null);
        this.elementTypes = elementTypes;
        setToolProperty(CreationTool.PROPERTY_CREATION_FACTORY, new CreationFactory() {

            public Object getNewObject() {
                return elementTypes.get(0);
            }

            public Object getObjectType() {
                return elementTypes.get(0);
            }
        });
    }

    public List<IElementType> getElementTypes() {
        return elementTypes;
    }

    /**
     * The tool is made here rather than from a tool class: GEF 3.2 checks tool classes with a JFace class that the
     * served JFace no longer has.
     */
    @Override
    public Tool createTool() {
        Tool tool = new ConnectionCreationTool((CreationFactory) getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY));
        tool.setProperties(getToolProperties());
        return tool;
    }
}
