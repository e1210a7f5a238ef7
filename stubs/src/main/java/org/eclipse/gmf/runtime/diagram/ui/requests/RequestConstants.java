// Stand-in for GMF runtime's diagram request constants.
package org.eclipse.gmf.runtime.diagram.ui.requests;

public interface RequestConstants extends org.eclipse.gef.RequestConstants {

    String REQ_SEMANTIC_WRAPPER = "semantic_wrapper"; //$NON-NLS-1$

    String REQ_DROP = "drop"; //$NON-NLS-1$

    String REQ_DROP_OBJECTS = "drop_objects"; //$NON-NLS-1$
}
