// Stand-in for GMF runtime's IGraphicalEditPart: a GEF edit part over a notation view.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.View;

public interface IGraphicalEditPart extends org.eclipse.gef.GraphicalEditPart {

    View getNotationView();

    EObject resolveSemanticElement();

    TransactionalEditingDomain getEditingDomain();

    IGraphicalEditPart getChildBySemanticHint(String semanticHint);

    PreferencesHint getDiagramPreferencesHint();
}
