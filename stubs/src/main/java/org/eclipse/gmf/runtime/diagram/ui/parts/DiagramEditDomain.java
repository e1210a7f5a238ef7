// Stand-in for GMF runtime's DiagramEditDomain: GEF's edit domain of a diagram editor, keeping its palette.
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.ui.IEditorPart;

public class DiagramEditDomain extends DefaultEditDomain {

    private PaletteRoot paletteRoot;

    public DiagramEditDomain(IEditorPart editorPart) {
        super(editorPart);
    }

    @Override
    public void setPaletteRoot(PaletteRoot root) {
        paletteRoot = root;
        super.setPaletteRoot(root);
    }

    public PaletteRoot getPaletteRoot() {
        return paletteRoot;
    }
}
