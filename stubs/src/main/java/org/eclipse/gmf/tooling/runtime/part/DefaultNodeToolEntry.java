// Stand-in for GMF tooling runtime's DefaultNodeToolEntry: a palette tool that creates nodes of element types.
package org.eclipse.gmf.tooling.runtime.part;

import java.util.List;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class DefaultNodeToolEntry extends ToolEntry {

    private final List<IElementType> elementTypes;

    public DefaultNodeToolEntry(String title, String description, List<IElementType> elementTypes) {
        super(title, description, null, null, CreationTool.class);
        this.elementTypes = elementTypes;
    }

    public List<IElementType> getElementTypes() {
        return elementTypes;
    }
}
