// Stand-in for GMF runtime's IDiagramDocument: a diagram with its editing domain.
package org.eclipse.gmf.runtime.diagram.ui.resources.editor.document;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.notation.Diagram;

public interface IDiagramDocument extends IDocument {

    Diagram getDiagram();

    TransactionalEditingDomain getEditingDomain();
}
